/*
 * Shows a fixed list of Chinese–English phrase pairs in a scrolling list, with a back icon that
 * closes the screen. init builds the adapter from getCommonUsedAdapter, fills it with the list
 * from generateCommonPhrases, and only then attaches it to recyclerView. Each Pair supplies both
 * rows of one item: the first value goes to translationText and the second to targetText. The
 * phrases are written in the code, so the screen reads no storage or network and takes no extras
 * from start.
 */
package com.bytedance.android.activity

import android.content.Context
import android.content.Intent

import com.bytedance.android.databinding.AuditActivityCommonTravelPhrasesBinding
import com.bytedance.android.databinding.LibTranslationRecordItemLayoutBinding
import com.bytedance.android.libui.ui.activity.BaseActivity
import com.bytedance.android.libui.utils.GenericAdapterV2
import com.gyf.immersionbar.ImmersionBar

class AuditCommonUsedPhrasesActivity : BaseActivity<AuditActivityCommonTravelPhrasesBinding>() {
    /**
     * Assigned only in init; any access before init runs would throw because it is lateinit.
     */
    private lateinit var commonUsedAdapter: GenericAdapterV2<Pair<String, String>, LibTranslationRecordItemLayoutBinding>

    /**
     * Builds a new list on each call, and the order of the entries is the order shown on screen.
     * In each pair the Chinese phrase comes first and the English phrase second.
     */
    private fun generateCommonPhrases(): List<Pair<String, String>>{
        return listOf(
            "你好" to "Hello",
            "谢谢" to "Thank you",
            "不客气" to "You're welcome",
            "对不起" to "Sorry",
            "请问" to "Excuse me",
            "再见" to "Goodbye",

            "你好，我是这里的游客，请问你能告诉我这里怎么走吗？" to
                    "Hello, I'm a tourist here. Could you please tell me how to get there?",

            "机场在哪里？" to "Where is the airport?",
            "火车站在哪里？" to "Where is the train station?",
            "地铁站在哪里？" to "Where is the subway station?",
            "公交车站在哪里？" to "Where is the bus stop?",
            "医院在哪里？" to "Where is the hospital?",
            "银行在哪里？" to "Where is the bank?",
            "酒店在哪里？" to "Where is the hotel?",
            "厕所在哪里？" to "Where is the restroom?",
            "这里怎么走？" to "How do I get there?",
            "请叫一辆出租车" to "Please call a taxi",
            "多少钱？" to "How much does it cost?",

            "我想预订一个房间" to "I would like to book a room",
            "我有预订" to "I have a reservation",
            "请给我房间钥匙" to "Please give me the room key",
            "房间里有WiFi吗？" to "Is there WiFi in the room?",
            "早餐几点开始？" to "What time does breakfast start?",
            "请帮我叫醒服务" to "Please give me a wake-up call",

            "我想要菜单" to "I would like the menu",
            "我是素食主义者" to "I am vegetarian",
            "我对花生过敏" to "I am allergic to peanuts",
            "请给我账单" to "Please give me the bill",
            "这个很好吃" to "This is delicious",
            "我想要一杯水" to "I would like a glass of water",
            "不要辣" to "No spicy please",

            "这个多少钱？" to "How much is this?",
            "太贵了" to "It's too expensive",
            "可以便宜一点吗？" to "Can you make it cheaper?",
            "我可以试穿吗？" to "Can I try it on?",
            "我要买这个" to "I want to buy this",
            "可以刷卡吗？" to "Can I pay by card?",
            "有折扣吗？" to "Is there a discount?",

            "救命！" to "Help!",
            "请叫警察" to "Please call the police",
            "请叫救护车" to "Please call an ambulance",
            "我迷路了" to "I am lost",
            "我需要帮助" to "I need help",

            "我不会说英语" to "I don't speak English",
            "你会说中文吗？" to "Do you speak Chinese?",
            "请慢一点说" to "Please speak slowly",

            "现在几点？" to "What time is it now?",
            "今天是几号？" to "What date is today?",
            "明天" to "Tomorrow",
            "昨天" to "Yesterday",
            "今天" to "Today",

            "你叫什么名字？" to "What's your name?",
            "你从哪里来？" to "Where are you from?",
            "天气怎么样？" to "How's the weather?",
            "这里有什么好玩的？" to "What's fun to do here?",
            "推荐一些当地美食" to "Recommend some local food",
            "附近有什么景点？" to "What attractions are nearby?"
        )
    }

    /**
     * The binding block fills one row from one pair, for example "谢谢" to "Thank you" puts "谢谢" in
     * translationText and "Thank you" in targetText.
     */
    private fun getCommonUsedAdapter(): GenericAdapterV2<Pair<String, String>, LibTranslationRecordItemLayoutBinding>{
        return GenericAdapterV2(
            bindingBlock = {
                    cBind: LibTranslationRecordItemLayoutBinding, item: Pair<String, String>, position: Int ->
                cBind.translationText.text = item.first
                cBind.targetText.text = item.second
            },
            viewBindingClass = LibTranslationRecordItemLayoutBinding::class
        )
    }

    override fun init() {
        ImmersionBar.with(this)
            .init()

        // The list is submitted before the adapter is set on recyclerView, so the first layout
        // already has every phrase.
        commonUsedAdapter = getCommonUsedAdapter().apply {
            submitList(generateCommonPhrases())
        }

        binding.run {
            recyclerView.adapter = commonUsedAdapter

            // finish() is the only way this screen closes itself, and it returns to whatever
            // screen started it.
            backImg.setOnClickListener {
                finish()
            }
        }
    }

    override fun getVB(): AuditActivityCommonTravelPhrasesBinding {
        return AuditActivityCommonTravelPhrasesBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Adds no extras, because this screen needs no input.
         */
        fun start(context:Context){
            context.startActivity(Intent(context, AuditCommonUsedPhrasesActivity::class.java))
        }
    }
}
