/*
 * Turns a group's tickets into row/seat display strings built from app string resources. Both
 * instance properties are recomputed on every read: they join the tickets' row and seat fields
 * with commas and pass them to the string overloads. Those overloads split the strings again and
 * pair rows with seats by index. getRowSeats gives one sorted line per seat, or a single
 * ticket-count line if any pair is unnumbered. getGroupedRowSeats gives one line per distinct row,
 * ordered by row.
 */
package com.evlelia.backstage.models

import com.evlelia.backstage.R
import com.evlelia.backstage.app.AppApplication
import io.albera.cms.utils.StringUtils
import java.util.SortedMap
import java.util.TreeMap
import kotlin.math.min

class TicketsGroup(
    val type: String,
    val tickets: List<Ticket>
) {

    val seats: List<String> get() = getRowSeats(tickets)
    val groupedSeats: List<String> get() = getGroupedRowSeats(tickets)

    companion object {

        fun getRowSeats(row: String?, seat: String?): List<String> {
            val results = ArrayList<String>()
            if (row != null && seat != null) {
                val rows = row.split(",")
                val seats = seat.split(",")
                // Extra entries in the longer list are dropped, e.g. rows "A,B" with seats "7"
                // give count 1.
                val count = min(rows.size, seats.size)

                results.ensureCapacity(count)

                val application = AppApplication.get()

                for (i in 0 until count) {
                    if (
                        rows[i] == "S/N" || rows[i] == "null" ||
                        seats[i] == "S/N" || seats[i] == "null"
                    ) {
                        // Unnumbered seats: show only the ticket count
                        results.clear()
                        // One unnumbered pair throws away any lines already built, and the count
                        // is the total number of pairs, e.g. 3 pairs with one "S/N" give a single
                        // plural line for 3 tickets.
                        val msg = AppApplication.get().resources.getQuantityString(R.plurals.tickets_count, count, count)
                        results.add(msg)
                        return results
                    } else {
                        val msg = application.getString(R.string.msg_row_seat, rows[i], seats[i])
                        results.add(msg)
                    }
                }
            }
            // Only fully numbered results get here, so the early return above skips sorting.
            return StringUtils.sort(results)
        }

        fun getRowSeats(tickets: List<Ticket>): List<String> {
            // The i-th row in this string is later paired with the i-th seat, so both joins must
            // keep the same ticket order.
            val row = StringUtils.join(",", tickets, Ticket::row)
            val seat = StringUtils.join(",", tickets, Ticket::seat)
            return getRowSeats(row, seat)
        }

        fun getGroupedRowSeats(row: String?, seat: String?): List<String> {
            val results = ArrayList<String>()
            if (row != null && seat != null) {
                val rows = row.split(",")
                val seats = seat.split(",")
                val count = min(rows.size, seats.size)

                results.ensureCapacity(count)

                // Tickets in the same row share one map entry, and entries are kept in the order
                // given by StringUtils.naturalComparator.
                val groups: SortedMap<String, ArrayList<String>> = TreeMap(StringUtils.naturalComparator())
                val application = AppApplication.get()

                for (i in 0 until count) {
                    if (
                        rows[i] != "S/N" && rows[i] != "null" &&
                        seats[i] != "S/N" && seats[i] != "null"
                    ) {
                        // Unlike getRowSeats, unnumbered pairs are skipped here instead of
                        // replacing the whole result.
                        var group = groups[rows[i]]
                        if (group == null) {
                            group = ArrayList()
                            groups[rows[i]] = group
                        }
                        group.add(seats[i])
                    }
                }
                for (entry in groups) {
                    // Only the first seat added for each row is shown, e.g. row A with seats "5"
                    // then "3" shows seat 5.
                    val msg = application.getString(R.string.msg_row_seat, entry.key, entry.value[0])
                    results.add(msg)
                }
            }
            // Empty when either input is null or every pair is unnumbered.
            return results
        }

        fun getGroupedRowSeats(tickets: List<Ticket>): List<String> {
            val row = StringUtils.join(",", tickets, Ticket::row)
            val seat = StringUtils.join(",", tickets, Ticket::seat)
            return getGroupedRowSeats(row, seat)
        }
    }
}
