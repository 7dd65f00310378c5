/*
 * Drives a submit-request form. bindInputs copies the subject and description text into a
 * SubmitViewModel and enables the button only while both are non-empty. Each click runs submit,
 * which may first call getSubmittedShipmentRequests for a shipment number, then sends the subject,
 * description, request id and parameters. Loading, success and failure go to the SubmitViewModel,
 * which passes them to the view. To be sent, the parameters and id must be set with
 * setRequestParameters before a click.
 */
package app.submitrequest

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import mvp2.RxPresenter
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import scheduler.RxSchedulers

class SubmitRequestPresenter(
        private val repository: Repository,
        private val rxSchedulers: RxSchedulers
) : RxPresenter<SubmitView>() {

  /**
   * Holds the form text, the request id and the submit status, and has the same lifetime as this
   * presenter.
   */
  private val submitState = SubmitViewModel()
  private var requestParameters: Map<String, String> = HashMap()

  private object DescriptionTextMapper : Function<TextViewTextChangeEvent, String?> {
    override fun apply(t: TextViewTextChangeEvent): String? = t.text().toString()
  }

  private object SubjectTextMapper : Function<TextViewTextChangeEvent, String?> {
    override fun apply(t: TextViewTextChangeEvent): String? = t.text().toString()
  }

  /**
   * Returns true only when both strings have at least one character, so a field holding only
   * spaces counts as filled.
   */
  private object SubmitButtonStateCombiner : BiFunction<String, String, Boolean?> {
    override fun apply(t1: String, t2: String): Boolean = areBothNotEmpty(t1, t2)

    /**
     * Checks that both subject and description are not empty
     *
     * @returns true if ALL the arguments are not empty
     */
    private fun areBothNotEmpty(t1: String, t2: String): Boolean = t1.isNotEmpty() && t2.isNotEmpty()
  }

  private fun submit() {
    val checkRequestExists: Single<Boolean>
    // There are three cases. Empty parameters send null and skip the check. Parameters without
    // shipmentNumber send a copy and skip the check. Parameters with shipmentNumber send a copy
    // only after the check.
    val existingParams: MutableMap<String, String>? = if (requestParameters.isNotEmpty()) {
      // The copy is taken now, so later changes to the caller's map do not reach the request.
      val param = HashMap(requestParameters)
      val shipmentNumberKey = "shipmentNumber"
      val shipmentNumber = requestParameters[shipmentNumberKey]
      if (shipmentNumber != null) {
        checkRequestExists =
                repository.getSubmittedShipmentRequests(shipmentNumber)
      } else {
        checkRequestExists = Single.just(false)
      }
      param
    } else {
      checkRequestExists = Single.just(false)
      null
    }
    // The check and the submission run on the IO scheduler and their results arrive on the main
    // scheduler; an error from either step goes to onSubmitFailed.
    addDisposable(
            checkRequestExists.flatMap(object :
                    Function<Boolean, Single<SubmitRequestResponse>> {
              override fun apply(t: Boolean): Single<SubmitRequestResponse> {
                // When the check emits true, nothing is sent; a response holding -1 numbers, empty
                // strings and null final fields is reported as a success instead.
                return if (t) {
                  Single.just(
                          SubmitRequestResponse(
                                  -1,
                                  "",
                                  "",
                                  "",
                                  "",
                                  -1,
                                  "",
                                  "",
                                  null,
                                  null
                          )
                  )
                } else {
                  // Subject and description are read here, after the check completes, not at the
                  // time of the click.
                  repository.submitRequest(
                          SubmitRequestRequest(
                                  submitState.subject,
                                  submitState.description,
                                  submitState.requestId,
                                  existingParams
                          )
                  )
                }
              }

            })
                    .subscribeOn(rxSchedulers.ioScheduler())
                    .observeOn(rxSchedulers.mainScheduler())
                    .doOnSubscribe(
                            object :
                                    Consumer<Disposable> {
                              override fun accept(
                                      t: Disposable?
                              ) {
                                // Shows loading and clears any earlier result as soon as the
                                // subscription starts.
                                submitState.reload()
                              }
                            }
                    )
                    .subscribe(
                            object :
                                    Consumer<SubmitRequestResponse> {
                              override fun accept(
                                      t: SubmitRequestResponse?
                              ) {
                                submitState.onSubmitSucceeded(t!!)
                              }
                            },
                            object :
                                    Consumer<Throwable> {
                              override fun accept(
                                      t: Throwable?
                              ) {
                                submitState.onSubmitFailed(t!!)
                              }
                            }
                    )
    )
  }

  /**
   * Set request parameters for further submission steps
   */
  fun setRequestParameters(requestId: Long, requestParameters: Map<String, String>) {
    this.requestParameters = requestParameters
    submitState.requestId = requestId
  }

  override fun attachView(view: SubmitView) {
    super.attachView(view)
    submitState.attachView(view)
  }

  fun bindInputs(
          subject: Observable<TextViewTextChangeEvent>,
          description: Observable<TextViewTextChangeEvent>,
          clicks: Observable<Any>
  ) {

    // Each click emission starts its own submission with its own disposable.
    addDisposable(clicks.subscribe(object :
            Consumer<Any> {
      override fun accept(t: Any?) {
        submit()
      }
    }))

    // combineLatest emits nothing until both fields have produced at least one event; after that,
    // each change recomputes the button state from the latest pair.
    val textDisposable = Observable.combineLatest(
            subject.distinctUntilChanged()

                    .doOnNext(object :
                            Consumer<TextViewTextChangeEvent> {
                      override fun accept(
                              t: TextViewTextChangeEvent?
                      ) {
                        // The text is stored as a side effect before mapping, so submit always
                        // reads the newest values.
                        submitState.subject = t!!.text().toString()
                      }
                    })
                    .map(SubjectTextMapper),
            description.distinctUntilChanged()

                    .doOnNext(object :
                            Consumer<TextViewTextChangeEvent> {
                      override fun accept(
                              t: TextViewTextChangeEvent?
                      ) {
                        submitState.description = t!!.text().toString()
                      }
                    })
                    .map(DescriptionTextMapper),
            SubmitButtonStateCombiner).subscribe(object :
            Consumer<Boolean?> {
      override fun accept(t: Boolean?) {
        // If the view is null after detach, the update is dropped.
        view?.setSubmitButtonEnabled(t == true)
      }
    })
    addDisposable(textDisposable)
  }

  /**
   * Detaches in the reverse order of attachView.
   */
  override fun detachView() {
    submitState.detachView()
    super.detachView()
  }

}
