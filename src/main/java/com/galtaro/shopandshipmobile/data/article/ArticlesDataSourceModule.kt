/*
 * Dagger module binding ArticlesDataSource to ArticlesDataSourceImpl, built from the graph's
 * Context and CountryDetector; it is unscoped, so each injection builds a new instance that
 * rereads articles.json.
 */
package com.galtaro.shopandshipmobile.data.article

import android.content.Context
import com.galtaro.shopandshipmobile.data.country.CountryDetector
import dagger.Module
import dagger.Provides

@Module
class ArticlesDataSourceModule {

    @Provides
    internal fun provideArticleDataSource(context: Context,
                                          countryDetector: CountryDetector): ArticlesDataSource {

        return ArticlesDataSourceImpl(context, countryDetector)
    }
}
