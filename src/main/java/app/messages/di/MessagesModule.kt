/*
 * Dagger module that builds a MessagesPresenter each time Dagger calls it, wrapping the injected
 * Repository and RxSchedulers in a new MessageInteractor and passing that to the presenter along
 * with the PreferencesManager.
 */
package app.messages.di

import app.messages.MessageInteractor
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.ui.messages.MessagesPresenter
import dagger.Module
import dagger.Provides
import scheduler.RxSchedulers

@Module
class MessagesModule {

  @Provides
  fun provideMessagesViewModel(repository: Repository,
                               rxSchedulers: RxSchedulers,
                               preferencesManager: PreferencesManager): MessagesPresenter =
          MessagesPresenter(
                  MessageInteractor(repository,
                          rxSchedulers), preferencesManager)
}
