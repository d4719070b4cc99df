/*
 * Runs the whole app under Robolectric with native graphics on a fixed 411 by 891 dp xxhdpi
 * screen, where one dp is three pixels, and checks it as a user sees it. Input goes through the
 * Compose test rule. Results are read both from semantics, such as texts and content descriptions,
 * and from pixels: screen draws the window into a bitmap and box finds where a colour is painted,
 * so all sizes are in screen pixels. Each player is recorded as it is created, so sound playback
 * and release can be checked together with the shadow vibrator.
 */
package com.company.avlvisualizer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Vibrator
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.swipe
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import kotlin.math.abs

/** Each job of the app, driven through MainActivity as a user would. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MainActivityTest {
    /**
     * Filled in creation order by the media rule's listener and never cleared during a test, so
     * players from before a recreation stay in it.
     */
    private val players = mutableListOf<ShadowMediaPlayer>()

    // Host set-up before the activity starts: Robolectric's MediaPlayer needs to know the media.
    @get:Rule(order = 0)
    val media = object : ExternalResource() {
        override fun before() {
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
            ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        }
    }

    /**
     * Order 1 nests the activity launch inside the media rule, after its before() has run.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Nodes are looked for by these pixel colours: ordinary nodes in nodeColor and the selected
     * node in selectedColor, as the default theme draws them.
     */
    private val nodeColor = Color(16, 90, 201)
    private val selectedColor = Color(180, 104, 5)

    // Types each value and presses the keyboard's Done, as the soft keyboard sends it.
    private fun insert(vararg values: String) = values.forEach {
        // hasSetTextAction finds the one text field, and performTextInput adds the characters to
        // it.
        rule.onNode(hasSetTextAction()).performTextInput(it)
        rule.runOnIdle {
            // Sending IME_ACTION_DONE through the focused view's input connection takes the path
            // of the keyboard's Done key, so the field's action handler runs; runOnIdle does this
            // on the UI thread once Compose is idle.
            rule.activity.window.decorView.findFocus().onCreateInputConnection(EditorInfo())
                .performEditorAction(EditorInfo.IME_ACTION_DONE)
        }
    }

    private fun screen(): Bitmap {
        // Waiting for idle lets recomposition and layout finish, so the bitmap shows the current
        // state at the decor view's full pixel size.
        rule.waitForIdle()
        val decor = rule.activity.window.decorView
        return Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            .also { decor.draw(Canvas(it)) }
    }

    // The bounds of the pixels of this colour (give or take a little), null when there are none.
    private fun box(color: Color): Rect? {
        val bitmap = screen()
        val argb = color.toArgb()
        var found: Rect? = null
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
            val pixel = bitmap.getPixel(x, y)
            // Shifts 0, 8 and 16 pick the blue, green and red bytes of the ARGB int; alpha is
            // ignored and each channel may be off by up to 8. For nodeColor, a pixel with red 20,
            // green 86 and blue 201 matches.
            if ((0..16 step 8).all { abs((pixel shr it and 255) - (argb shr it and 255)) <= 8 }) {
                // The first match makes a zero-size Rect and union stretches it, so width() is the
                // distance between the outermost matching columns, one less than their count.
                found = (found ?: Rect(x, y, x, y)).apply { union(x, y) }
            }
        }
        return found
    }

    // Taps where the last drawn frame, the one a user sees, shows something.
    private fun tap(x: Float, y: Float) {
        screen()
        rule.onRoot().performTouchInput { click(Offset(x, y)) }
    }

    private fun tapNode(color: Color = nodeColor) {
        // Throws when no pixel on screen has the colour.
        val node = box(color)!!
        tap(node.exactCenterX(), node.exactCenterY())
    }

    /**
     * Allows 3 px either way, so an expected 160 accepts 157 to 163.
     */
    private fun assertWidth(expected: Int, color: Color = nodeColor) =
        assertTrue(abs(box(color)!!.width() - expected) <= 3)

    private fun assertError(message: String) {
        rule.onNodeWithText("Error").assertExists()
        rule.onNodeWithText(message).assertExists()
        // Moving the main clock ten seconds on lets any timed UI run its course before the caller
        // goes on.
        rule.mainClock.advanceTimeBy(10_000)
    }

    private fun pickBalance(name: String) {
        // The second dropdown is the balance menu; pickTheme uses the first.
        rule.onAllNodesWithContentDescription("Open or close the dropdown")[1].performClick()
        // The last match is clicked because the current choice's name is also shown, as UNBALANCED
        // is at start.
        rule.onAllNodesWithText(name).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
    }

    private fun pickTheme(index: Int) {
        rule.onAllNodesWithContentDescription("Open or close the dropdown")[0].performClick()
        // The first node with text "C" is skipped, so index 0 picks the second match.
        rule.onAllNodesWithText("C")[index + 1].performClick()
    }

    // The root stays where the first node was drawn; a tap there reads its value off the bottom bar.
    private lateinit var root: Rect

    private fun insertRoot(value: String, color: Color = nodeColor) {
        insert(value)
        root = box(color)!!
    }

    private fun assertRoot(value: Int) {
        // Tapping the root selects it, and the bottom bar then labels its delete button with the
        // root's value.
        tap(root.exactCenterX(), root.exactCenterY())
        rule.onNodeWithText("Delete $value").assertExists()
    }

    private fun feedback(soundId: Int): Pair<ShadowMediaPlayer.State, Long> {
        val vibrator = rule.activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Pairs the state of the newest player made for soundId with the total vibration time the
        // shadow vibrator has recorded.
        return players.last { it.sourceResId == soundId }.state to shadowOf(vibrator).milliseconds
    }

    @Test
    fun startShowsTopBarOverEmptyTree() {
        listOf("Random", "1", "10", "Insert Number", "Balance", "UNBALANCED", "Insert a number or tap Random to start")
            .forEach { rule.onNodeWithText(it).assertExists() }
        // Two Increase controls: the later tests use index 0 for spacing and index 1 for node
        // size.
        assertEquals(2, rule.onAllNodesWithContentDescription("Increase").fetchSemanticsNodes().size)
        // The bottom bar is absent because the tree has no nodes.
        rule.onNodeWithText("Delete").assertDoesNotExist()
    }

    @Test
    fun typedNumberIsDrawnAndErrorsShow() {
        insert("42")
        // A successful insert clears the field, leaving the label Insert Number and empty text.
        rule.onNode(hasSetTextAction()).assertTextEquals("Insert Number", "")
        // 160 px is one unselected node at the default size in the default theme.
        assertWidth(160)
        rule.onNodeWithText("Delete").assertExists()
        insert("abc")
        assertError("Input must be an integer in the range of 0 to 999")
        insert("42")
        assertError("42 is already present in this Tree")
        insert("1000")
        assertError("Input must be an integer in the range of 0 to 999")
    }

    @Test
    fun randomInsertsStopAtMaximumSize() {
        rule.onNodeWithText("1").performClick()
        assertWidth(160)
        // 1 + 52 * 10 inserts reach 513 nodes; only the click after that is refused.
        repeat(52) { rule.onNodeWithText("10").performClick() }
        rule.onNodeWithText("Maximum tree size reached").assertDoesNotExist()
        rule.onNodeWithText("10").performClick()
        rule.onNodeWithText("Maximum tree size reached").assertExists()
    }

    @Test
    fun tapSelectsNodeWithSoundAndVibration() {
        insert("42")
        tapNode()
        rule.onNodeWithText("Delete 42").assertExists()
        // Once selected, the node is drawn in selectedColor and wider: 208 px against 160.
        assertWidth(208, selectedColor)
        // STARTED shows that the node_select sound played; 30L is the vibration time in
        // milliseconds.
        assertEquals(ShadowMediaPlayer.State.STARTED to 30L, feedback(R.raw.node_select))
        val node = box(selectedColor)!!
        // 500 px below the node is empty canvas, so the tap clears the selection and the button
        // label loses its value.
        tap(node.exactCenterX(), node.bottom + 500f)
        rule.onNodeWithText("Delete").assertExists()
        assertNull(box(selectedColor))
    }

    @Test
    fun deleteRemovesSelectedNode() {
        insertRoot("42")
        // 50 becomes the right child of 42.
        insert("50")
        assertRoot(42)
        // Deleting 42 moves 50 into the root's place, so tapping the same spot now reads 50.
        rule.onNodeWithText("Delete 42").performClick()
        assertRoot(50)
        rule.onNodeWithText("Delete 50").performClick()
        // Deleting the last node brings back the empty-tree hint and removes the bottom bar.
        rule.onNodeWithText("Insert a number or tap Random to start").assertExists()
        rule.onNodeWithText("Delete").assertDoesNotExist()
    }

    @Test
    fun resetEmptiesTreeKeepingKindAndTheme() {
        // green is the colour theme 1 gives to nodes.
        val green = Color(17, 135, 8)
        pickTheme(1)
        pickBalance("MAX_HEAP")
        // One size step up, which by itself would make a node 192 px wide.
        rule.onAllNodesWithContentDescription("Increase")[1].performClick()
        insertRoot("1", green)
        insert("2")
        rule.onNodeWithContentDescription("Reset Tree and Setitngs").performClick()
        rule.onNodeWithText("Insert a number or tap Random to start").assertExists()
        rule.onNodeWithText("Delete").assertDoesNotExist()
        insert("1")
        // 160 px again shows the size step was reset, while the green pixels show theme 1 was
        // kept.
        assertWidth(160, green)
        insert("2")
        // 2 at the root shows the tree is still a max-heap.
        assertRoot(2)
    }

    @Test
    fun spacingArrowsMoveLevels() {
        // Spacing starts at its lowest step, so decreasing it is refused.
        rule.onAllNodesWithContentDescription("Decrease")[0].performClick()
        assertError("Cannot decrease spacing further.")
        insert("50", "60")
        // With 60 as the child of root 50, the box spans both levels, so its height follows the
        // vertical spacing.
        assertEquals(660f, box(nodeColor)!!.height().toFloat(), 3f)
        rule.onAllNodesWithContentDescription("Increase")[0].performClick()
        rule.onAllNodesWithContentDescription("Decrease")[0].performClick()
        assertEquals(555f, box(nodeColor)!!.height().toFloat(), 3f)
    }

    @Test
    fun sizeArrowsScaleNodes() {
        // Node size also starts at its lowest step.
        rule.onAllNodesWithContentDescription("Decrease")[1].performClick()
        assertError("Cannot decrease width further.")
        insert("42")
        rule.onAllNodesWithContentDescription("Increase")[1].performClick()
        // One step up widens a node from 160 px to 192 px; one step down after that gives 154 px.
        assertWidth(192)
        rule.onAllNodesWithContentDescription("Decrease")[1].performClick()
        assertWidth(154)
    }

    @Test
    fun themeMenuRecoloursTree() {
        insertRoot("42")
        pickTheme(1)
        assertWidth(160, Color(17, 135, 8))
        // The sixth theme draws the peach image over the node, twice its circle's size, and the
        // eggplant image, twice again, for the selected node.
        pickTheme(5)
        // The peach image reaches more than 50 px below the bottom of the root circle.
        assertTrue(box(Color(255, 170, 110))!!.bottom > root.bottom + 50)
        assertRoot(42)
        // Selecting the root brings up the eggplant image, over 560 px wide.
        assertTrue(box(Color(97, 40, 120))!!.width() > 560)
    }

    @Test
    fun balanceMenuConvertsTree() {
        insertRoot("1")
        // Inserting 1, 2, 3 in order makes a chain leaning right, with 1 at the root.
        insert("2", "3")
        assertRoot(1)
        pickBalance("AVL_TREE")
        // The AVL conversion puts the middle value, 2, at the root.
        assertRoot(2)
        pickBalance("MIN_HEAP")
        // A min-heap has its smallest value, 1, at the root.
        assertRoot(1)
        pickBalance("MAX_HEAP")
        // In the max-heap the new largest value, 4, rises to the root.
        insert("4")
        assertRoot(4)
        pickBalance("UNBALANCED")
        // Back on UNBALANCED, 5 only adds a node below the root, so the root stays 4.
        insert("5")
        assertRoot(4)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun tapsHitNodesAfterPanAndZoom() {
        insert("42")
        val start = box(nodeColor)!!
        val x = start.exactCenterX()
        val y = start.exactCenterY()
        // A one-finger drag that starts in empty space above the node and moves 350 px left and
        // 700 px down pans the view.
        rule.onRoot().performTouchInput { swipe(Offset(x, y - 300), Offset(x - 350, y + 400)) }
        val moved = box(nodeColor)!!
        // The node moved with the drag.
        assertTrue(moved.centerX() < x - 300 && moved.centerY() > y + 600)
        tapNode()
        rule.onNodeWithText("Delete 42").assertExists()
        // The node's old place is now empty, so this tap clears the selection.
        tap(x, y - 300)
        rule.onNodeWithText("Delete").assertExists()
        // Zoom about the node, over twice: it stays where it is and grows.
        val (nx, ny) = moved.exactCenterX() to moved.exactCenterY()
        // The fingers start 200 px apart around the node and end 600 px apart.
        rule.onRoot().performTouchInput { pinch(Offset(nx, ny - 100), Offset(nx, ny - 300), Offset(nx, ny + 100), Offset(nx, ny + 300)) }
        assertTrue(box(nodeColor)!!.width() > 320)
        // Taps still find the node after the zoom.
        tapNode()
        rule.onNodeWithText("Delete 42").assertExists()
    }

    @Test
    fun topBarActionsClickAndVibrate() {
        rule.onNodeWithText("1").performClick()
        // The click sound played and the device vibrated for 30 ms.
        assertEquals(ShadowMediaPlayer.State.STARTED to 30L, feedback(R.raw.click_sound))
        // Two players, one for each sound, released when the activity goes, as on a rotation.
        val first = players.toList()
        // recreate destroys the activity and builds a new one.
        rule.activityRule.scenario.recreate()
        assertEquals(2, first.size)
        // END is the state a shadow player reaches after release().
        assertTrue(first.all { it.state == ShadowMediaPlayer.State.END })
    }
}
