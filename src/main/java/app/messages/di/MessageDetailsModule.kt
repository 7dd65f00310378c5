/*
 * Dagger module that holds one MessageItem given at construction and passes it, with the injected
 * Repository and RxSchedulers, to each MessageDetailPresenter it builds.
 */
package app.messages.di

import app.message.MessageDetailPresenter
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.MessageItem
import dagger.Module
import dagger.Provides
import scheduler.RxSchedulers

@Module
class MessageDetailsModule(val message: MessageItem) {

    @Provides
  fun provideMessageDetailsViewModel(
      repository: Repository,
      rxSchedulers: RxSchedulers
  ): MessageDetailPresenter = MessageDetailPresenter(message, repository, rxSchedulers)
}
