/*
 * Declares field injection of HomeFragment through a single inject method.
 */
package di2

import app.ui.home.HomeFragment

interface HomeComponent {
    fun inject(fragment : HomeFragment)
}
