/*
 * Composes SearchBar with a query inside both themes in a plain ComponentActivity under
 * Robolectric. It finds the Compose root in the decor view and flattens its unmerged semantics
 * tree. It then checks the visible texts and clicks the clear icon. The onQueryChange lambda
 * records each reported query, so the test can see what clearing sends.
 */
package com.mirivo.checkout.component

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.mirivo.ui.theme.BoltCustomTheme
import com.mirivo.ui.theme.BoltTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchBarTest {

    /**
     * Depth-first search of the view tree for the first Compose root; it returns null when none is
     * found.
     */
    private fun View.composeRoot(): RootForTest? = this as? RootForTest
        ?: (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() }
        }

    /**
     * Pre-order flattening of the unmerged tree, so texts of separate child nodes stay visible
     * instead of merged into a parent.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    @Test
    fun rendersTheQueryAndClearsItThroughItsIcon() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val queries = mutableListOf<String>()
        activity.setContent {
            BoltCustomTheme {
                BoltTheme {
                    // The third argument receives query changes and is recorded; the last callback
                    // is a no-op here.
                    SearchBar(FocusRequester(), "Main St", { queries += it }, {})
                }
            }
        }
        // Lets the first composition run before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()

        val nodes = activity.window.decorView.composeRoot()!!.semanticsOwner.unmergedRootSemanticsNode.all()
        // The query is the field's EditableText, not its Text, so both properties are collected.
        val texts = nodes.flatMap { node ->
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
        }
        assertTrue(texts.toString(), "Main St" in texts)
        // The Cancel label is read from the string resources.
        assertTrue(texts.toString(), "Cancel" in texts)

        // single() also fails if the clear icon is missing or appears twice.
        val clear = nodes.single { node ->
            node.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Clear search")
        }
        clear.config[SemanticsActions.OnClick].action!!.invoke()
        // Clearing reports one change, to the empty query, through the query callback.
        assertEquals(listOf(""), queries)
    }
}
