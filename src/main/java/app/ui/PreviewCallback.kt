/*
 * Bundles five small callbacks behind one function type and picks one by caseIndex, casting target
 * to what that case needs. The cases log a throwable and refresh the preview adapter, resume a
 * continuation with Unit, format one item for a collection string, dispose a handle, or add a
 * string to a list. A caseIndex outside 0 to 3 falls into the list case.
 */
package app.ui

import com.welrovan.theme.store.ThemePreviewActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PreviewCallback(private val caseIndex: Int, private val target: Any?) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val exception = p1 as Throwable?
                exception?.printStackTrace()

                val outerActivity = target as ThemePreviewActivity
                // The refresh is launched on the main dispatcher because adapter notifications
                // must run on the UI thread, whatever thread delivered the throwable.
                outerActivity.launch(Dispatchers.Main) {
                    PreviewAdapterRefresher(outerActivity).refresh()
                }
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Continuation<Any?>).resumeWith(Result.success(Unit))
                return Unit
            }
            2 -> {
                // Prints "(this Collection)" when the item is the collection itself, so a
                // self-containing collection does not recurse forever in toString.
                return if (p1 === target) "(this Collection)" else p1.toString()
            }
            3 -> {
                (target as kotlinx.coroutines.DisposableHandle).dispose()
                return Unit
            }
            else -> {
                val item = p1 as String
                @Suppress("UNCHECKED_CAST")
                (target as ArrayList<String>).add(item)
                return Unit
            }
        }
    }
}
