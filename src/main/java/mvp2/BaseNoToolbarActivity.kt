/*
 * Activity base that takes its layout from a runtime @NoToolbarActivityMeta annotation, then runs
 * the BaseActivity setup hooks in a fixed order.
 */
package mvp2

import android.os.Bundle
import mvp.BaseActivity

abstract class BaseNoToolbarActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ann = this.javaClass.getAnnotation(NoToolbarActivityMeta::class.java)
                ?: throw BaseActivityInitializingFailed("Activity should be annotated by @NoToolbarActivityMeta annotation.")

        // A zero layout ID is rejected before setContentView; 0 is the null resource ID.
        if (ann.layout == 0) {
            throw BaseActivityInitializingFailed("Incorrect layout ID.")
        }

        setContentView(ann.layout)
        bindViews()
        setupListeners()
        initScreen(savedInstanceState)
    }
}
