/*
 * Inflates every layout in the data-binding mapper's internal lookup through DataBindingUtil and
 * checks three things for each: that it gives a binding, that the binding comes from the app's
 * binding package, and that every View field of the binding is set. A cloned inflater with its own
 * Factory2 replaces FragmentContainerView tags, so inflation never creates a hosted fragment.
 * Every other tag goes through normal inflation.
 */
package space.proximity.app

import android.content.Context
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentContainerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {
    /**
     * The XML namespace of the platform's attributes, used to read android:id from the raw
     * AttributeSet.
     */
    private val ANDROID = "http://schemas.android.com/apk/res/android"

    @Test
    fun everyMappedLayoutInflatesToItsBindingWithItsViews() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        // Hosted fragments are their screens' business: their containers are made empty here.
        val inflater = activity.layoutInflater.cloneInContext(activity)
        // Returning null for every other tag leaves it to the inflater's default creation. Only
        // FragmentContainerView becomes a bare instance that carries just its android:id, or
        // View.NO_ID when the tag has none.
        inflater.factory2 = object : LayoutInflater.Factory2 {
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet) =
                onCreateView(name, context, attrs)

            override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
                if (name != FragmentContainerView::class.java.name) null
                else FragmentContainerView(context).apply { id = attrs.getAttributeResourceValue(ANDROID, "id", View.NO_ID) }
        }
        // This private static SparseIntArray is read by reflection, and its keys are layout
        // resource ids. The count of 29 below must be changed whenever a bound layout is added or
        // removed.
        val lookup = DataBinderMapperImpl::class.java.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP")
            .apply { isAccessible = true }.get(null) as SparseIntArray
        assertEquals(29, lookup.size())
        for (i in 0 until lookup.size()) {
            val name = activity.resources.getResourceEntryName(lookup.keyAt(i))
            // The FrameLayout parent lets layout params resolve, and attachToParent false keeps
            // the root detached.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                inflater, lookup.keyAt(i), FrameLayout(activity), false)
            assertNotNull(name, binding)
            assertEquals(name, "space.proximity.app.binding", binding.javaClass.`package`!!.name)
            // Walks from the concrete binding class up to, but not including, ViewDataBinding, so
            // View fields declared in intermediate binding classes are checked too. The layout's
            // entry name labels each failure.
            var type: Class<*>? = binding.javaClass
            while (type != ViewDataBinding::class.java) {
                for (field in type!!.declaredFields.filter { View::class.java.isAssignableFrom(it.type) }) {
                    field.isAccessible = true
                    assertNotNull("$name: ${field.name}", field.get(binding))
                }
                type = type.superclass
            }
        }
    }
}
