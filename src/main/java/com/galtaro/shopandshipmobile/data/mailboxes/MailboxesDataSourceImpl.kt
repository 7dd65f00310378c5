/*
 * Caches the mailbox list as a stream of MailboxesHolder states and drives loading through a
 * subject of counter-tagged commands. Equal consecutive commands are dropped, so a repeat
 * subscription reuses the cached state. A load fetches the mailboxes, keeps the active ones, sorts
 * them by country and publishes Success or Error, and switchMapSingle drops a load that a newer
 * command replaces.
 */
package com.galtaro.shopandshipmobile.data.mailboxes

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.network.model.MailboxResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject
import javax.inject.Singleton
import scheduler.RxSchedulers

@Singleton
class MailboxesDataSourceImpl @Inject constructor(
    repository: Repository,
    private val rxSchedulers: RxSchedulers
) : MailboxesDataSource {

  private data class LoadCommand(
      val loadCounter: Int,
      val waitForNewCommand: Boolean
  )

  private var loadCounter = 0

  private val mailboxes: Subject<MailboxesHolder> = BehaviorSubject.createDefault(
      MailboxesHolder.InProgress
  )


  private val loader: Subject<LoadCommand> = BehaviorSubject.create()

  private val disposable = CompositeDisposable()

  init {

    disposable.add(
        loader.flatMapSingle { command ->
          Single.defer {
            // The Error check lets a new subscriber retry after a failure. Example: the state is
            // Error, the counter is 3, and (3,false) repeats the last command; the bump to
            // (4,false) gets it past distinctUntilChanged.
            if (mailboxes.blockingFirst(MailboxesHolder.InProgress) is MailboxesHolder.Error) {
              loadCounter++
              Single.just(LoadCommand(loadCounter, command.waitForNewCommand))
            } else {
              Single.just(command)
            }
          }
        }
            // repeated identical commands are dropped, so the same load is not started twice in a row
            .distinctUntilChanged()
            .doOnNext { mailboxes.onNext(MailboxesHolder.InProgress) }
            .switchMapSingle { command ->
              if (command.waitForNewCommand)
                // A wait command only parks the state in InProgress without any network call.
                Single.just(MailboxesHolder.InProgress)
              else
                repository.getMailboxes()
                    .subscribeOn(rxSchedulers.ioScheduler())
                    .toObservable()
                    .switchMap { response ->
                      Observable.fromArray(*response.mailboxes)
                    }.filter {
                      // Inactive mailboxes are dropped, and the rest are sorted in ascending order
                      // by country.
                      it.active
                    }
                    .toSortedList { m1: MailboxResponse, m2: MailboxResponse ->
                      m1.country.compareTo(m2.country)
                    }.map<MailboxesHolder> {
                      MailboxesHolder.Success(it.toTypedArray())
                    }
                    .onErrorReturn {
                      // A failed fetch becomes an Error state, so the loader chain stays
                      // subscribed for later commands.
                      MailboxesHolder.Error(it)
                    }
                    .subscribeOn(rxSchedulers.ioScheduler())
            }
            .subscribeOn(rxSchedulers.ioScheduler())
            .subscribe(
                { holder ->
                  mailboxes.onNext(holder)
                },
                { error ->
                  mailboxes.onError(error)
                }
            )
    )
  }

  private fun loadIfNotLoaded() {
    // This uses the current counter, so it only loads if it differs from the last command or the
    // state is Error.
    loader.onNext(LoadCommand(loadCounter, false))
  }

  override fun clearDataSource() {
    // After a clear, a subscription still loads, because (n,false) differs from (n,true).
    loader.onNext(LoadCommand(++loadCounter, true))
  }

  override fun mailboxes(): Observable<MailboxesHolder> {
    // The BehaviorSubject replays the latest state to each new subscriber before its load command
    // is sent.
    return mailboxes
        .compose(rxSchedulers.ioToMainObservable())
        .doOnSubscribe { loadIfNotLoaded() }
  }

  override fun reloadMailboxes() {
    // Incrementing the counter forces a new fetch even after a successful load.
    loader.onNext(LoadCommand(++loadCounter, false))
  }
}
