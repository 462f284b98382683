package app.ui3

import android.view.View

/**
 * A view to highlight in a tip, with X and Y offsets.
 */
class TipItem(val view: View, val offsetX: Int, val offsetY: Int)
