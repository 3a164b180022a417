/*
 * Binds each branch to a row that expands. Tapping the name calls BranchToggleListener, and the
 * branch's isExpanded flag shows or hides the details block. The phone and map views get
 * ContactUsClickListener in modes 2 and 3. The listener passed in must also be a
 * ContactUsFragment, because binding casts it.
 */
package app.contactus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.text.ViewerHelpers
import com.edu.avrs.R
import com.fendarix.android.home.contact_us.ContactUsFragment
import com.fendarix.android.modal.ContactUsModal

/**
 * One row per branch: its name, and when expanded the school, address, phone and map link.
 */
class BranchAdapter(private val context: Context, var items: ArrayList<ContactUsModal.Branchdtl>,
                    private val listener: BranchToggleListener) : RecyclerView.Adapter<BranchAdapter.BranchViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BranchViewHolder {
        return BranchViewHolder(LayoutInflater.from(context).inflate(R.layout.contact_us_item, parent, false))
    }

    /**
     * Every view and listener is set on each bind, whether visible or gone, because recycled rows
     * would otherwise keep an earlier branch's state.
     */
    override fun onBindViewHolder(holder: BranchViewHolder, position: Int) {
        val branch = items[position]
        holder.branchName.text = branch.branchName
        holder.branchName.setOnClickListener { listener.toggleBranch(branch) }
        holder.details.visibility = if (branch.isExpanded) View.VISIBLE else View.GONE
        holder.schoolName.text = branch.schoolName
        holder.address.text = branch.schoolAddress
        holder.phone.text = branch.phoneNo
        // The cast throws for any listener that is not a ContactUsFragment; the map click below
        // uses the smart-cast value from here.
        holder.phone.setOnClickListener(ContactUsClickListener(listener as ContactUsFragment, 2, branch))
        // The link is hidden when ViewerHelpers.isBlankString accepts mapUrl, though its click
        // listener is still attached.
        holder.map.visibility = if (ViewerHelpers.isBlankString(branch.mapUrl)) View.GONE else View.VISIBLE
        holder.map.setOnClickListener(ContactUsClickListener(listener, 3, branch))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class BranchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val branchName: TextView = itemView.findViewById(R.id.branch_name)
        val details: View = itemView.findViewById(R.id.branch_details)
        val schoolName: TextView = itemView.findViewById(R.id.school_name)
        val address: TextView = itemView.findViewById(R.id.school_address)
        val phone: TextView = itemView.findViewById(R.id.phone_no)
        val map: TextView = itemView.findViewById(R.id.map_link)
    }
}
