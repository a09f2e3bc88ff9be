/*
 * Turns the room's chat-room messages into one text line each. Each message's content is JSON for
 * an ImMessageModel, whose own content is a second JSON object parsed by message type and
 * formatted with a string resource. The adapter only reads the list it is given, so the owner must
 * notify it after changing that list.
 */
package com.meldatra.flower.ui.turntable

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.meldatra.flower.R
import com.meldatra.flower.http.model.ImMessageModel
import com.meldatra.flower.http.model.TurnTableEnterModel
import com.meldatra.flower.http.model.TurnTableExchangePowerModel
import com.meldatra.flower.http.model.TurnTableOutModel
import com.meldatra.flower.http.model.TurnTableTextModel
import com.meldatra.flower.http.model.TurnTableWinModel
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage

/**
 * The room's message list, one line per message by its type: 0 typed text, 1 entered, 2 won,
 * 3 opened a power bag, 5 knocked out.
 */
class TurnTableMessageAdapter(private val context: Context, private val messages: List<ChatRoomMessage>) :
    RecyclerView.Adapter<TurnTableMessageAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * Each row is a plain TextView built in code, as wide as the list and as tall as its text.
         */
        val text = TextView(context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Parses on every bind, so a row is rebuilt from the raw message each time it scrolls into
        // view.
        holder.text.text = line(Gson().fromJson(messages[position].content, ImMessageModel::class.java))
    }

    override fun getItemCount(): Int = messages.size

    private fun line(model: ImMessageModel): String {
        val gson = Gson()
        val content = model.getContent()
        // Types 0, 1, 2, 3 and 5 parse content into their own model; type 4 or any unknown type
        // shows content as it is, and a null content gives an empty line.
        return when (model.getMessageType()) {
            // A typed message reads as the nickname, a full-width colon, then the text.
            0 -> gson.fromJson(content, TurnTableTextModel::class.java).let { "${it.getNickname()}：${it.getContent()}" }
            1 -> context.getString(R.string.turn_table_entered, gson.fromJson(content, TurnTableEnterModel::class.java).getNickName())
            2 -> gson.fromJson(content, TurnTableWinModel::class.java).let {
                context.getString(R.string.turn_table_won, it.getName(), it.getRewardNumber())
            }
            3 -> gson.fromJson(content, TurnTableExchangePowerModel::class.java).let {
                context.getString(R.string.turn_table_power_bag, it.getName(), it.getPowerNum(), it.getLuckBagNum())
            }
            5 -> context.getString(R.string.turn_table_out, gson.fromJson(content, TurnTableOutModel::class.java).getNickName())
            else -> content ?: ""
        }
    }
}
