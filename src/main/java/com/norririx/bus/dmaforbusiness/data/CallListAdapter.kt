/*
 * Backs a list of call entries, one row per item, each showing a name or number, a note, a date
 * line, a photo and action buttons whose view tags hold the item id. getView inflates a row or
 * reuses a recycled one, keeping its CallListViewHolder in the row's tag, then bind fills every
 * view from the item at that position. setItems swaps in a whole new list and refreshes the list.
 * A row whose phone number matches the tutorial string gets tutorialId in its tags instead and
 * triggers onShowTipsCallback.
 */
package com.norririx.bus.dmaforbusiness.data

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources2.ColorResources
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.ui3.setPhotoWithCorners
import app.ui3.hideView
import app.ui3.showView
import java.text.SimpleDateFormat

/**
 * isMobileNumberCallback runs on every bind to decide whether the chat button shows, and
 * onShowTipsCallback runs only when the tutorial row is bound.
 */
class CallListAdapter(val onShowTipsCallback: (id: Long) -> Unit, val isMobileNumberCallback: (phoneNumber: String) -> Boolean) :
    BaseAdapter() {
    private var items: List<CallListItem> = mutableListOf()

    /**
     * One formatter is shared by all rows and passed into bind; its pattern has no year, so a time
     * on 5 March at 14:07 shows as 05.03 14:07.
     */
    private val dateFormat = SimpleDateFormat("dd.MM HH:mm")

    override fun getItem(position: Int): CallListItem {
        return items[position]
    }

    fun setItems(items: List<CallListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so they change whenever setItems replaces the list; the item ids
        // themselves travel in the view tags.
        return position.toLong()
    }

    inner class CallListViewHolder(val itemView: View) {
        // The tutorial's demo row gets the tutorial id on its views and triggers the tips.
        private fun checkIsTutorialView(item: CallListItem) {
            try {
                if (itemView.context.getString(StringResources.test_tutorial_phone) == item.phoneNumber) {
                    callButton.tag = tutorialId
                    chatButton.tag = tutorialId
                    showView(chatButton)
                    writeMessageButton.tag = tutorialId
                    editReminderButton.tag = tutorialId
                    noteView.tag = tutorialId
                    photoView.tag = tutorialId
                    // The trash button keeps its normal tag and gets the tutorial id under the
                    // demo_tag key; bind clears that key for every other row.
                    moveToTrashButton.setTag(ResourceIds.demo_tag, tutorialId)
                    onShowTipsCallback.invoke(item.id)
                }
            } catch (e: Exception) {
                Log.i("checkIsItTutorialView", e.localizedMessage ?: e.toString())
            }
        }

        var isMobile = false
        val titleView: TextView = itemView.findViewById(ResourceIds.contact_title)
        val lastInformationView: TextView = itemView.findViewById(ResourceIds.contact_last_information)
        val moveToTrashButton: ImageView = itemView.findViewById(ResourceIds.move_to_trash)
        val callButton: ImageView = itemView.findViewById(ResourceIds.call_contact)
        val chatButton: ImageView = itemView.findViewById(ResourceIds.chat_contact)
        val writeMessageButton: ImageView = itemView.findViewById(ResourceIds.write_message)
        val photoView: ImageView = itemView.findViewById(ResourceIds.contact_photo)
        val noteView: TextView = itemView.findViewById(ResourceIds.reminder_item_note)
        val editReminderButton: ImageView = itemView.findViewById(ResourceIds.edit_reminder_button)

        var boundItemId: Long = -1

        fun bind(callListItem: CallListItem, dateFormat: SimpleDateFormat) {
            val name = if (callListItem.displayName != null) {
                callListItem.displayName
            } else {
                callListItem.phoneNumber
            }

            titleView.text = name
            noteView.text = callListItem.note

            // Rows are recycled, so the default color is set on each bind; otherwise the red from
            // an earlier overdue row would stay.
            lastInformationView.setTextColor(ContextCompat.getColor(itemView.context, ColorResources.subname_text_color))

            // A null or non-positive dateTime means no reminder date, so the missed label is shown
            // with eventDateTime, which falls back to 0. A dateTime earlier than now turns the
            // text red.
            if ((callListItem.dateTime ?: 0L) > 0) {
                if (System.currentTimeMillis() > callListItem.dateTime) {
                    lastInformationView.setTextColor(ContextCompat.getColor(itemView.context, android.R.color.holo_red_light))
                }
                lastInformationView.text = dateFormat.format(callListItem.dateTime)
            } else {
                lastInformationView.text = "${itemView.context.getString(
                    StringResources.call_list_adapter_missed_label
                )} ${dateFormat.format(callListItem.eventDateTime ?: 0L)}"
            }


            moveToTrashButton.tag = callListItem.id
            // Clears any demo tag left when this view last showed the tutorial row.
            moveToTrashButton.setTag(ResourceIds.demo_tag, null)
            callButton.tag = callListItem.id
            chatButton.tag = callListItem.id
            writeMessageButton.tag = callListItem.id
            noteView.tag = callListItem.id
            editReminderButton.tag = callListItem.id

            photoView.tag = callListItem.id

            // A stored image wins, then an unnamed number gets the add-contact icon, and a named
            // contact gets the plain person icon.
            val imageUri = callListItem.getImageUri()
            if (imageUri != null) {
                setPhotoWithCorners(itemView.context, imageUri, photoView, cornerRadius = 4f)
            } else if (callListItem.displayName == null) {
                photoView.setImageResource(DrawableIds.ic_person_add_contact)
            } else {
                photoView.setImageResource(DrawableIds.ic_person_call_list_item)
            }

            isMobile = isMobileNumberCallback.invoke(callListItem.phoneNumber)

            // Both branches are needed because a recycled row may still show the chat button from
            // an earlier item.
            if (isMobile) {
                showView(chatButton)
            } else {
                hideView(chatButton)
            }



            // This runs last so that, for the tutorial row, its tags overwrite the item ids set
            // above.
            checkIsTutorialView(callListItem)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: CallListViewHolder

        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(LayoutRes.call_list_item, parent, false)
            holder = CallListViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            // A reused row always comes from this adapter, so its tag holds the holder stored when
            // the row was first inflated.
            holder = convertView.tag as CallListViewHolder
        }

        holder.bind(getItem(position), dateFormat)

        return view
    }

    override fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    companion object {
        val tutorialId = 1234L
    }
}
