/*
 * Shows one onboarding page. newInstance packs the title, description and background resource id
 * into the fragment's arguments Bundle, onCreate copies them into fields, and onCreateView binds
 * those fields into the inflated layout. The fragment must be created through newInstance, because
 * onCreate throws when it has no arguments. The description goes through fromHtml, while the title
 * is set as plain text.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.fromHtml
import mvp2.BaseFragment
import mvp2.View2
import net.galtaro.sas.R

class OnBoardingPageFragment : BaseFragment() {
  companion object {
    /**
     * These key strings must match the ones read in onCreate; a mismatch leaves the fields null or
     * 0 instead of failing.
     */
    fun newInstance(pageTitle: String,
                    pageDescription: String,
                    pageBackground: Int): OnBoardingPageFragment {
      val fragment = OnBoardingPageFragment()
      val args = Bundle()
      args.putString("arg_page_title", pageTitle)
      args.putString("arg_page_description", pageDescription)
      args.putInt("arg_page_background", pageBackground)
      fragment.arguments = args
      return fragment
    }
  }

  private var pageTitle: String? = null
  private var pageDescription: String? = null
  private var pageBackground: Int = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    if (arguments != null) {
      pageTitle = arguments?.getString("arg_page_title")
      pageDescription = arguments?.getString("arg_page_description")
      // Bundle.getInt already returns 0 for a missing key, so the elvis fallback only covers a
      // null arguments reference.
      pageBackground = arguments?.getInt("arg_page_background") ?: 0
      return
    }

    throw RuntimeException("Fragment should have arguments.")
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_on_boarding_page, container, false)
    val title = view.findViewById(R.id.tvPageTitle) as TextView
    val description = view.findViewById(R.id.tvPageDescription) as TextView
    val background = view.findViewById(R.id.imageView) as ImageView

    title.text = pageTitle
    description.text = pageDescription?.fromHtml()
    background.setImageResource(pageBackground)

    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()

  }

  override fun attachView(view: View2) {

  }
}
