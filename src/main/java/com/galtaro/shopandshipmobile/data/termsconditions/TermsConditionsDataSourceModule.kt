/*
 * Returns a new TermsConditionsDataSourceImpl on every call, with no arguments.
 */
package com.galtaro.shopandshipmobile.data.termsconditions

internal class TermsConditionsDataSourceModule {
    internal fun provideTermsConditionsDataSource() : TermsConditionsDataSource = TermsConditionsDataSourceImpl()
}
