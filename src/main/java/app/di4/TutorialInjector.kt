/*
 * Declares one method that takes a TutorialActivity to inject into.
 */
package app.di4

import com.galtaro.shopandshipmobile.ui.main.tutorial.TutorialActivity

interface TutorialInjector {
    fun inject(tutorialActivity: TutorialActivity);
}
