package app.ui3

import android.view.View

/**
 * A view to highlight in a tip, with its title and description (string ids; -1 for no title).
 */
class TipItem(val view: View, val titleRes: Int, val descriptionRes: Int)
