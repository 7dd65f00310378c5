/*
 * Activity base that reads the layout, toolbar ID, menu and navigation icon from an ActivityLayout
 * annotation, then builds the screen in order: content view, toolbar, onToolbarReady, menu, then
 * the bind, listener and init hooks. The toolbar field is only set during onCreate, so getToolbar,
 * getMenu and both setTitle overloads depend on it having run. Title text goes to a toolbarTitle
 * TextView when the toolbar layout has one, otherwise to the toolbar's own title. Menu clicks
 * reach the overridable onToolbarItemSelected.
 */
package mvp2

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import mvp.ActivityLayout
import mvp.BaseActivity
import mvpresources.R

abstract class BaseToolbarActivity : BaseActivity(), Toolbar.OnMenuItemClickListener {

    private lateinit var toolbar: Toolbar
    private val preferenceName = "myAppPreference"

    private fun setupMenu(menuRes: Int) {
        // A zero menu ID means no menu, so nothing is inflated, no click listener is set and
        // onMenuReady is not called.
        if (menuRes != 0) {
            toolbar.inflateMenu(menuRes)
            toolbar.setOnMenuItemClickListener(this)
            onMenuReady()
        }
    }

    private fun setupToolbar(toolbarLayout: Int, navigationIcon: Int) {
        if (toolbarLayout == 0) {
            throw BaseActivityInitializingFailed("Incorrect toolbar layout ID.")
        }

        // A lookup that fails with NullPointerException is rethrown as an initialization failure;
        // a view of another type instead fails the cast uncaught.
        try {
            var tb: View = findViewById(toolbarLayout)
            toolbar = tb as Toolbar
        } catch (e: NullPointerException) {
            throw BaseActivityInitializingFailed("Toolbar was not found.")
        }

        // Putting the text in the custom TextView and clearing the toolbar title keeps the title
        // from showing twice.
        val titleTV = toolbar.findViewById<TextView>(R.id.toolbarTitle)
        if (titleTV != null) {
            titleTV.setText(getTitle())
            toolbar.setTitle(null)
        } else {
            this.toolbar.setTitle(getTitle())
        }
        // A zero icon falls back to the AppCompat back arrow.
        toolbar.setNavigationIcon(if (navigationIcon == 0) R.drawable.abc_ic_ab_back_material else navigationIcon)
        toolbar.setNavigationOnClickListener {
            // Returning true from interceptNavigation keeps the activity open; the default false
            // makes the icon finish it.
            if (!interceptNavigation()) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ann = this.javaClass.getAnnotation(ActivityLayout::class.java)
                ?: throw BaseActivityInitializingFailed("Activity should be annotated by @ToolbarActivityMeta annotation.")

        if (ann.layout == 0) {
            throw BaseActivityInitializingFailed("Incorrect layout ID.")
        }

        // The toolbar must be found after setContentView, and the menu needs the toolbar, so this
        // order cannot change.
        setContentView(ann.layout)
        setupToolbar(ann.toolbar, ann.navigationIcon)
        onToolbarReady()
        setupMenu(ann.menu)
        bindViews()
        setupListeners()
        initScreen(savedInstanceState)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return onToolbarItemSelected(item)
    }

    protected open fun interceptNavigation(): Boolean {
        return false
    }

    protected open fun onMenuReady() {

    }

    protected open fun onToolbarReady() {

    }

    protected open fun onToolbarItemSelected(item: MenuItem): Boolean {
        return false
    }

    fun getToolbar(): Toolbar {
        return toolbar
    }

    fun getMenu(): Menu {
        return toolbar.menu
    }


    /**
     * Resolves the string resource, then uses the same TextView-or-toolbar rule as onCreate.
     */
    override fun setTitle(titleId: Int) {
        val titleTV = toolbar.findViewById<TextView>(R.id.toolbarTitle)
        if (titleTV != null) {
            titleTV.setText(getString(titleId))
            toolbar.setTitle(null)
        } else {
            this.toolbar.setTitle(getString(titleId))
        }
    }

    /**
     * Writes the three values to the app's private preference file; commit saves synchronously on
     * the calling thread.
     */
    fun saveServiceSelection(serviceType: String, addressId: Long, branchId: Long) {
        val settings = getSharedPreferences(preferenceName, Context.MODE_PRIVATE)

        if (settings != null) {
            val editor = settings.edit()
            editor.putString("Service_Type", serviceType)
            editor.putLong("Address_ID", addressId)
            editor.putLong("Branch_ID", branchId)
            editor.commit()
        }
    }

    override fun setTitle(title: CharSequence?) {
        val titleTv = toolbar.findViewById<TextView>(R.id.toolbarTitle)
        if (titleTv != null) {
            titleTv.setText(title)
            toolbar.setTitle(null)
        } else {
            this.toolbar.setTitle(title)
        }
    }
}
