package di2

import app.ui.home.HomeFragment

/**
 * Despite its name, this only injects into HomeFragment.
 */
interface LoginComponent {
    fun inject(fragment : HomeFragment)
}
