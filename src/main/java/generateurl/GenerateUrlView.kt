package generateurl

import mvp2.View2

/**
 * Marker type that lets the generate-url presenter and interactor share one view type.
 */
interface GenerateUrlView: View2 {}
