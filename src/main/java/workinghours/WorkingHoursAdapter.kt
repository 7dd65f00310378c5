/*
 * Shows a WorkingHoursSchedule's days in a RecyclerView, one row per entry, in the schedule's
 * order. onCreateViewHolder inflates a row, and DayViewHolder looks up its two text views once;
 * onBindViewHolder then fills them from the Day at that position. The schedule's day list is fixed
 * once it is built, so the row count stays the same for an adapter.
 */
package workinghours

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.galtaro.sas.R

/**
 * One row per day of the schedule: the day's name and its hours, today's row in bold.
 */
class WorkingHoursAdapter(private val schedule: WorkingHoursSchedule) :
    RecyclerView.Adapter<WorkingHoursAdapter.DayViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder =
        DayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_working_hours, parent, false))

    override fun getItemCount(): Int = schedule.days.size

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        holder.bind(schedule.days[position])
    }

    class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, not on every bind.
         */
        private val dayView: TextView = itemView.findViewById(R.id.tvWorkingDay)
        private val hoursView: TextView = itemView.findViewById(R.id.tvWorkingHours)

        fun bind(day: WorkingHoursSchedule.Day) {
            dayView.text = day.name
            hoursView.text = day.hours
            // The style, including the reset to NORMAL, is set on every bind, so a recycled row
            // that showed today does not stay bold.
            val style = if (day.isToday) Typeface.BOLD else Typeface.NORMAL
            dayView.setTypeface(null, style)
            hoursView.setTypeface(null, style)
        }
    }
}
