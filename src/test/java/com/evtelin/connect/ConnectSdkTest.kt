/*
 * Robolectric tests of the SDK's public calls in ConnectAppUser and ConnectProduct, run against
 * BackendStandIn. Each call reports through a Callback. Pending records which of ok, warn or error
 * fired, and await() idles until one has. Calls run on background threads, so settle() waits for
 * them before each test. serve() switches the active ServeEnum through
 * ConnectApplication.starter(...).setApp and drops the cached account. LocalCache and SharedLocal
 * keep attribution, account, base URLs and cached product data across tests, so tests that change
 * them restore them in finally blocks. The jobs region checks successful flows, and the rules
 * region checks warnings, errors, caching and limits.
 */
package com.evtelin.connect

import android.os.Looper
import android.provider.Settings
import com.bytedance.android.StandIns
import com.evtelin.connect.cache.LocalCache
import com.evtelin.connect.cache.data.business.AccountInfoData
import com.evtelin.connect.cache.data.business.AttributionData
import com.evtelin.connect.cache.data.business.ProductAdCodeData
import com.evtelin.connect.cache.data.business.ProductCloudData
import com.evtelin.connect.cache.data.param.AppParam
import com.evtelin.connect.cache.data.param.BaseParam
import com.evtelin.connect.core.Callback
import com.evtelin.connect.core.Constant
import com.evtelin.connect.core.TimeSyncExecutor
import com.evtelin.connect.db.SharedLocal
import com.evtelin.connect.dto.*
import com.evtelin.connect.enums.BehaviorTypeEnum
import com.evtelin.connect.enums.MerchantEnum
import com.evtelin.connect.enums.ServeEnum
import com.evtelin.connect.enums.WithdrawalModeEnum
import com.evtelin.connect.util.ConnectDateUtil
import com.evtelin.connect.vo.response.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.backend.BackendStandIn
import java.math.BigDecimal
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import kotlin.math.abs

/** The SDK's public calls (ConnectAppUser / ConnectProduct) against the backend stand-in, on both serves where supported. */
@RunWith(RobolectricTestRunner::class)
class ConnectSdkTest {
    /**
     * MARK is the SharedLocal key the mark id is read from. UNSUPPORTED and NO_ATTRIBUTION are the
     * messages expected in warn texts.
     */
    companion object {
        const val APP_ID = "YOUR_APP_ID"
        const val MARK = "tracking.connect.mark_id"
        const val UNSUPPORTED = "current service does not support calling this method"
        const val NO_ATTRIBUTION = "lack of attribution process"

        @BeforeClass
        @JvmStatic
        fun standIns() {
            // The code is set before StandIns.start(), so the App's own start attribution already
            // sees "17". The attribution test switches to "24" and sets "17" back.
            BackendStandIn.setAttributionCode("17")
            StandIns.start()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Only the most recent callback is kept. An ok gives text like "ok null null", because status
     * and msg are null. A warn gives, for example, "warn 404 order not found: 404".
     */
    private class Pending<T> : Callback<T> {
        var kind: String? = null
        var value: T? = null
        override fun ok(t: T) = set("ok", t, null, null)
        override fun warn(status: Int?, msg: String?) = set("warn", null, status, msg)
        override fun error(status: Int?, msg: String?) = set("error", null, status, msg)
        var text = ""
        private fun set(k: String, v: T?, status: Int?, msg: String?) {
            kind = k; value = v; text = "$k $status $msg"
        }
    }

    /**
     * The call is made at once and usually returns before its callback runs, which lets several
     * calls run side by side before any await().
     */
    private fun <T> start(call: (Callback<T>) -> Unit) = Pending<T>().also(call)

    /**
     * Idles the main looper for up to 30 s, until one of the three callbacks has set kind.
     */
    private fun <T> Pending<T>.await(): Pending<T> = apply { StandIns.idleUntil(30_000) { kind != null } }

    @Suppress("UNCHECKED_CAST")
    private fun <T> ok(call: (Callback<T>) -> Unit): T = start(call).await().let {
        assertEquals(it.text, "ok", it.kind)
        it.value as T
    }

    private fun <T> assertOutcome(expected: String, call: (Callback<T>) -> Unit) =
        assertEquals(expected, start(call).await().text)

    /** Waits until no SDK call runs (the App's own start attribution included) and their callbacks have arrived. */
    private fun settle() {
        // One pass finds every other thread that is inside AsyncExecutor or has just started. Each
        // is joined for up to 30 s, then the main looper runs, so their callbacks are delivered. A
        // callback can start further calls, so passes repeat until one finds no busy thread.
        do {
            val busy = Thread.getAllStackTraces().filter { (t, stack) ->
                t != Thread.currentThread() && (stack.any { it.className.startsWith("com.evtelin.connect.core.AsyncExecutor") } ||
                    // started, not yet in its Runnable
                    t.state == Thread.State.RUNNABLE && t.name.matches(Regex("Thread-\\d+")) && stack.all { it.className.startsWith("java.") })
            }.keys
            busy.forEach { it.join(30_000) }
            shadowOf(Looper.getMainLooper()).idle()
        } while (busy.isNotEmpty())
    }

    private fun serve(serve: ServeEnum) {
        ConnectApplication.starter(app).setApp(serve, APP_ID)
        // Without this, accountInfo would answer from the previous serve's cached account.
        LocalCache.clearBean(AccountInfoData::class.java)
    }

    private fun userId() = LocalCache.getBean(AttributionData::class.java).appUserId

    @Before
    fun startSettled() {
        // Work left over from earlier tests or app start finishes first, so its callbacks cannot
        // reach this test's state.
        settle()
        LocalCache.clearBean(AccountInfoData::class.java)
    }

    // region jobs

    @Test
    fun attributionRoughThenAccurateKeepTheUserByMarkId() {
        // A fixed ANDROID_ID lets the test predict which mark id attributionAccurate stores.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "android-id-1")
        var beforeRuns = 0
        // The hook runs once per attributionAccurate call and lets it go ahead by returning true.
        // The loop makes one such call per serve, and the total is asserted as 2.
        ConnectApplication.starter(app).attributionAccurateBefore { beforeRuns++; true }
        BackendStandIn.setAttributionCode("24")
        try {
            for (s in ServeEnum.values()) {
                serve(s)
                // attributionRough stores its markId in SharedLocal under MARK and its user id in
                // AttributionData.
                val rough = ok<AttributionRoughResponse> { ConnectAppUser.attributionRough(it) }
                assertEquals("24", rough.attributionCode)
                assertEquals(rough.markId, SharedLocal.getStr(MARK))
                assertEquals(rough.appUserId, userId())
                val dto = AttributionDto().apply { oaid = "oaid-$s" }
                val accurate = ok<AttributionAccurateResponse> { ConnectAppUser.attributionAccurate(dto, it) }
                assertEquals("the mark id leads to the same user", rough.appUserId, accurate.appUserId)
                assertEquals("the device id is the next mark id", "android-id-1", SharedLocal.getStr(MARK))
            }
            assertEquals(2, beforeRuns)
        } finally {
            BackendStandIn.setAttributionCode("17")
        }
    }

    @Test
    fun accountInfoIsCachedAndLogoutBindAndAttributesWork() {
        for (s in ServeEnum.values()) {
            serve(s)
            val info = ok<AccountInfoResponse> { ConnectAppUser.accountInfo(it) }
            assertEquals(userId(), info.appUserId)
            assertEquals(info.accountWzId, LocalCache.getBean(AccountInfoData::class.java).accountWzId)
            // A cached account with accountWzId "cached" shows that the second accountInfo answers
            // from the cache and not from the backend.
            LocalCache.setBean(AccountInfoData::class.java, AccountInfoData().apply { appUserId = info.appUserId; accountWzId = "cached" })
            assertEquals("cached", ok<AccountInfoResponse> { ConnectAppUser.accountInfo(it) }.accountWzId)
            // The real id is put back so the remaining calls run as the backend's user.
            LocalCache.setBean(AccountInfoData::class.java, AccountInfoData().apply { appUserId = info.appUserId; accountWzId = info.accountWzId })

            ok<Void?> { ConnectAppUser.accountAttrReport(mapOf("serve" to s.name, "age" to 12), it) }
            val attrs = ok<Map<String, Any>> { ConnectAppUser.accountAttrInfo(it) }
            assertEquals(s.name, attrs["serve"])
            // The stored 12 comes back as 12.0, because the attributes are read back as JSON
            // numbers.
            assertEquals(12.0, attrs["age"])
            val bound = ok<AccountInfoResponse> { ConnectAppUser.bindWeChat(AccountBindWeChatDto().apply { code = "wx" }, it) }
            assertEquals(info.appUserId, bound.appUserId)

            // Logging out removes the cached account. The next accountInfo signs in again and gets
            // a different accountWzId.
            ok<Void?> { ConnectAppUser.accountLogout(it) }
            assertNull(LocalCache.getBean(AccountInfoData::class.java))
            val again = ok<AccountInfoResponse> { ConnectAppUser.accountInfo(it) }
            assertNotEquals("signed in anew", info.accountWzId, again.accountWzId)
            ok<Void?> { ConnectAppUser.accountAuthClean(it) }
            assertNull(LocalCache.getBean(AccountInfoData::class.java))
        }
        // This runs on whichever serve the loop set last. On AD the same call warns, as
        // callsAServeDoesNotSupportWarn shows.
        ok<Void?> { ConnectAppUser.bindAlipay(AccountBindAliPayDto().apply { code = "ali" }, it) }
    }

    @Test
    fun reportsAreAccepted() {
        for (s in ServeEnum.values()) {
            serve(s)
            val event = ReportConversionEventDto().apply { behaviorType = BehaviorTypeEnum.ACT; paymentAmount = BigDecimal("9.9") }
            ok<Void?> { ConnectAppUser.reportConversionEvent(event, it) }
            ok<Void?> { ConnectAppUser.reportCustomizeEvent("share", it) }
            ok<Void?> { ConnectAppUser.reportEcpm(ReportEcpmDto().apply { codeLoc = "banner"; ecpm = BigDecimal("12.5") }, it) }
        }
    }

    @Test
    fun tasksRewardsAndAssetsOnWz() {
        // Tasks, rewards and assets are checked only on WZ. On AD, accountTaskInfo and getAssets
        // warn instead.
        serve(ServeEnum.WZ)
        // single() fails unless exactly one task matches the code.
        fun task() = ok<List<AccountTaskResponse>> { ConnectAppUser.accountTaskInfo("ShakeRedPackage", it) }.single()
        assertEquals("摇一摇红包", task().name)
        ok<Void?> { ConnectAppUser.taskScheduleReport(ScheduleReportDto().apply { itemCode = "ShakeRedPackage"; dataId = "d1" }, it) }
        assertEquals("d1", task().schedules.single().dataId)

        val reward = TaskScheduleRewardDto().apply {
            itemCode = "WithdrawCalculate"; taskPoolIn = 0; ecpm = BigDecimal(1000)
            expectRewards = listOf(CustomAssetDto().apply { code = "cash"; setReward(BigDecimal("1.5")) })
        }
        // The balance returned equals the 1.5 cash asked for in expectRewards.
        assertEquals(BigDecimal("1.5"), ok<List<TaskScheduleRewardResponse>> { ConnectAppUser.taskScheduleReward(reward, it) }.single().balance)
        fun cash() = ok<List<AccountAssetsResponse>> { ConnectAppUser.accountAssetsInfo("cash", it) }.single().amount
        assertEquals(BigDecimal("1.5"), cash())

        val option = ok<List<AccountWithdrawResponse>> { ConnectAppUser.accountWithdraw("", it) }.first()
        assertEquals("cash", option.deductions.single().assetCode)
        val withdrawal = AccountAssetsWithdrawalDto().apply { mode = WithdrawalModeEnum.ALIPAY; withdrawCode = option.withdrawCode }
        ok<Void?> { ConnectAppUser.accountAssetsWithdrawal(withdrawal, it) }
        // The withdrawal takes exactly the option's amount off the 1.5 in cash.
        assertEquals(BigDecimal("1.5") - option.amount, cash())
        val logs = ok<List<AccountWithdrawalLogResponse>> { ConnectAppUser.accountWithdrawalLog(AccountWithdrawalLog().apply { withdrawalState = listOf("1") }, it) }
        assertEquals(option.withdrawCode, logs.single().withdrawCode)
        ok<Void?> { ConnectAppUser.accountAssetsReset("cash", it) }
        // compareTo is used because BigDecimal.equals also compares scale, so 0 and 0.00 would not
        // be equal.
        assertEquals(0, BigDecimal.ZERO.compareTo(cash()))
    }

    @Test
    fun payOnAdCreatesAnOrderThatStaysUnpaid() {
        // Payment is checked only on AD, since accountPayGearPosition warns on WZ.
        serve(ServeEnum.AD)
        // A null code lists every gear. Passing a gear's paymentCode returns only that gear.
        val gears = ok<List<AccountPayGearPositionResponse>> { ConnectAppUser.accountPayGearPosition(null, it) }
        val gear = ok<List<AccountPayGearPositionResponse>> { ConnectAppUser.accountPayGearPosition(gears.last().paymentCode, it) }.single()
        val create = AccountPayOrderCreateDto().apply { paymentCode = gear.paymentCode; merchant = MerchantEnum.ALIPAY }
        val order = ok<AccountPayOrderCreateResponse> { ConnectAppUser.accountPayOrderCreate(create, it) }
        assertEquals(gear.price, order.amount)
        val check = ok<AccountPayOrderCheckResponse> { ConnectAppUser.accountPayOrderCheck(AccountPayOrderCheckDto().apply { orderNo = order.orderNo }, it) }
        assertEquals(order.orderNo, check.orderNo)
        assertEquals("unpaid", 0, check.payState)
    }

    @Test
    fun llmReasoningPollsUntilDoneAndStreamsChunks() {
        serve(ServeEnum.AD)
        val dto = LlmConversationReasoningDto().apply { content = "hello there"; llmCode = "10001" }
        // The call returns only once the session is done, which is sessionState 2, even though it
        // first answers PERFORM.
        val reply = ok<LlmConversationReasoningResponse> { ConnectAppUser.llmConversationReasoning(dto, it) }
        assertEquals("the stand-in answers PERFORM first: polled on until done", 2, reply.sessionState)
        // "hello there" has 11 characters, which is the count the reply reports.
        assertTrue(reply.content, reply.content.endsWith("11 chars: hello there"))
        assertEquals(reply.content, ok<LlmConversationReasoningResponse> { ConnectAppUser.llmConversationResult(reply.sessionId, it) }.content)

        val chunks = mutableListOf<String>()
        val stream = LlmConversationStreamDto().apply { content = "read this"; llmCode = "1000"; annex = listOf("http://img/a.jpg") }
        // The callback runs once per chunk, and the stream ends with a "[DONE]" chunk.
        ConnectAppUser.llmConversationStream(stream, Callback<String> { chunks += it })
        StandIns.idleUntil { chunks.lastOrNull() == "[DONE]" }
        assertTrue(chunks.size > 2)
        // All chunks before "[DONE]", joined, end with the count of the one annex given and the
        // content.
        assertTrue(chunks.joinToString(""), chunks.dropLast(1).joinToString("").endsWith("1 attachment(s): read this"))
    }

    @Test
    fun fileConversionsPollToTheirFilesAndUploadStoresTheBytes() {
        serve(ServeEnum.AD)
        val user = ok<AccountInfoResponse> { ConnectAppUser.accountInfo(it) }.appUserId // cached before the calls run side by side
        // Each conversion kind maps to its SDK method, so all seven share one dto shape and one
        // check.
        val kinds = mapOf<String, (FileConversionDto, Callback<FileConversionResponse>) -> Unit>(
            "pdf-to-images" to ConnectAppUser::fileConversionPdfToImages, "images-to-pdf" to ConnectAppUser::fileConversionImagesToPdf,
            "pdf-to-word" to ConnectAppUser::fileConversionPdfToWord, "word-to-images" to ConnectAppUser::fileConversionWordToImages,
            "word-to-pdf" to ConnectAppUser::fileConversionWordToPdf, "text-to-word" to ConnectAppUser::fileConversionTextToWord,
            "text-to-pdf" to ConnectAppUser::fileConversionTextToPdf,
        )
        // All seven calls are started before any is awaited, so they run concurrently.
        val pending = kinds.mapValues { (kind, call) -> start<FileConversionResponse> { call(FileConversionDto().apply { annex = listOf("src-$kind") }, it) } }
        for ((kind, p) in pending) {
            val result = p.await()
            assertEquals(result.text, "ok", result.kind)
            assertEquals(2, result.value!!.sessionState)
            // The single result file is fetched and must read "<kind> of src-<kind>".
            assertEquals("$kind of src-$kind", URL(result.value!!.annex.single()).readText())
        }

        // The bytes include 0 and −1, so the upload must keep raw bytes unchanged.
        val bytes = byteArrayOf(7, 1, 2, 0, -1)
        val url = ok<String> { ConnectAppUser.fileUpload(FileUploadDto().apply { content = bytes; suffixType = "png" }, it) }
        // The key holds the app id and the user id cached above, and the file keeps the png
        // suffix.
        assertTrue(url, url.startsWith("https://") && url.contains("/connect/$APP_ID/$user/") && url.endsWith(".png"))
        // the SDK names https://<readWay>/<key>; the stand-in serves that host and key over plain http
        assertArrayEquals(bytes, URL(url.replaceFirst("https:", "http:")).readBytes())
    }

    @Test
    fun productConfigAndServerTime() {
        for (s in ServeEnum.values()) {
            serve(s)
            // With the cache cleared, the first getAdCode comes from the backend and the second
            // from the cache. Both must give the same code id.
            LocalCache.clearBean(ProductAdCodeData::class.java)
            repeat(2) { // fetched, then from the cache
                assertEquals("${APP_ID}_splash", ok<List<ProductAdCodeResponse>> { ConnectProduct.getAdCode(it) }.first().codeId)
            }
            LocalCache.clearBean(ProductCloudData::class.java)
            assertTrue(ok<List<ProductCloudResponse>> { ConnectProduct.getClouds(it) }.all { it.content.contains(APP_ID) })
            assertEquals(1, ok<List<ProductMerchantResponse>> { ConnectProduct.getMerchants(it) }.single().merchant)
            val protocols = ok<List<ProductProtocolResponse>> { ConnectProduct.getProtocols(it) }
            // Exactly six protocols are expected, and the privacy one must serve a page naming its
            // own code.
            assertEquals(6, protocols.size)
            assertTrue(URL(protocols.first { it.protocolCode == "company_privacy" }.protocolUrl).readText().contains("company_privacy"))

            val even = "1883022562027458560"
            val menu = CustomMenuContentDto().apply {
                customCode = "keyboardData"; page = 1; limit = 3
                // The filter keeps only rows whose "type" equals `even`.
                filter = listOf(CustomFilterDto().setField("type").setSymbol("=").setValue(even))
            }
            val map = ok<Map<String, Any>> { ConnectProduct.getCustomMenuContent(menu, it) }
            // Page 1 with limit 3 returns three rows, while the total still counts all 12 matches.
            // The first row has id 2.
            assertEquals(12L, map["total"])
            @Suppress("UNCHECKED_CAST") val rows = map["data"] as List<Map<String, Any>>
            assertEquals(listOf(even, even, even), rows.map { it["type"] })
            assertEquals(2L, rows[0]["id"])
            // Read into a plain HashMap, the same total arrives as the Double 12.0 instead of the
            // Long 12.
            assertEquals(12.0, ok<HashMap<*, *>> { ConnectProduct.getCustomMenuContent(menu, HashMap::class.java, it) }["total"])
        }
        // This runs on the serve the loop left active.
        assertEquals(listOf("gold", "cash"), ok<List<ProductAssetResponse>> { ConnectProduct.getAssets(it) }.map { it.assetCode })

        // Calling starter again runs the time sync on TimeSyncExecutor.timeThread. Joining it for
        // up to 10 s lets currentTime be checked: it must be within a minute of the local clock,
        // with no "time sync error" logged.
        ConnectApplication.starter(app)
        TimeSyncExecutor.timeThread.join(10_000)
        assertTrue(abs(TimeSyncExecutor.currentTime - System.currentTimeMillis()) < 60_000)
        assertTrue(ShadowLog.getLogsForTag("ConnectSDK").none { it.msg == "time sync error" })
    }

    // endregion

    // region rules

    @Test
    fun businessFailuresWarnAndTransportFailuresError() {
        serve(ServeEnum.AD)
        // An order the backend cannot find counts as a business failure, so it gives a warn
        // carrying the backend's status and message.
        assertOutcome<AccountPayOrderCheckResponse>("warn 404 order not found: 404") {
            ConnectAppUser.accountPayOrderCheck(AccountPayOrderCheckDto().apply { orderNo = "404" }, it)
        }
        val base = LocalCache.getBean(BaseParam::class.java)
        // use closes the socket right after its ephemeral port is read, so the URL points at a
        // loopback port nothing listens on and every connection fails.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { "http://${InetAddress.getLoopbackAddress().hostAddress}:${it.localPort}" }
        try {
            LocalCache.setBean(BaseParam::class.java, BaseParam().apply { apiAdBaseUrl = closed; apiWzBaseUrl = closed })
            val down = start<List<ProductProtocolResponse>> { ConnectProduct.getProtocols(it) }.await()
            assertEquals(down.text, "error", down.kind)
            // A failed connection gives an error with SERVICE_ERROR_STATUS, where a business
            // failure gives a warn.
            assertTrue(down.text, down.text.startsWith("error ${Constant.SERVICE_ERROR_STATUS} request failed"))
        } finally {
            // The saved BaseParam is put back even when an assertion fails, since later tests need
            // the real URLs.
            LocalCache.setBean(BaseParam::class.java, base)
        }
    }

    @Test
    fun callsAServeDoesNotSupportWarn() {
        // Every unsupported call gives the same warn, with CLIENT_ERROR_STATUS and the unsupported
        // message.
        val expected = "warn ${Constant.CLIENT_ERROR_STATUS} $UNSUPPORTED"
        serve(ServeEnum.AD)
        assertOutcome<List<AccountTaskResponse>>(expected) { ConnectAppUser.accountTaskInfo("ShakeRedPackage", it) }
        assertOutcome<Void?>(expected) { ConnectAppUser.bindAlipay(AccountBindAliPayDto(), it) }
        assertOutcome<List<ProductAssetResponse>>(expected) { ConnectProduct.getAssets(it) }
        serve(ServeEnum.WZ)
        assertOutcome<LlmConversationReasoningResponse>(expected) { ConnectAppUser.llmConversationReasoning(LlmConversationReasoningDto(), it) }
        assertOutcome<FileConversionResponse>(expected) { ConnectAppUser.fileConversionWordToPdf(FileConversionDto(), it) }
        assertOutcome<List<AccountPayGearPositionResponse>>(expected) { ConnectAppUser.accountPayGearPosition(null, it) }
    }

    @Test
    fun aCallBeforeSetAppThrowsNothingOnItsThread() {
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        val appParam = LocalCache.getBean(AppParam::class.java)
        // Every uncaught exception, from any thread, is collected, since the call fails off the
        // test thread.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(uncaught) { uncaught += e } }
        try {
            // With AppParam cleared, the SDK behaves as if setApp had never run.
            LocalCache.clearBean(AppParam::class.java)
            ConnectProduct.getProtocols(Callback<List<ProductProtocolResponse>> { })
            // settle() waits until the call's thread has ended, so any exception it threw has
            // reached the handler.
            settle()
            assertEquals("on a phone this ends the app", emptyList<Throwable>(), uncaught)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
            LocalCache.setBean(AppParam::class.java, appParam)
        }
    }

    @Test
    fun callsWithoutAttributionWarn() {
        LocalCache.clearBean(AttributionData::class.java)
        for (s in ServeEnum.values()) {
            serve(s)
            // The status is null, so the text reads "warn null" followed by the message.
            assertOutcome<AccountInfoResponse>("warn null $NO_ATTRIBUTION") { ConnectAppUser.accountInfo(it) }
            assertOutcome<Void?>("warn null $NO_ATTRIBUTION") { ConnectAppUser.reportCustomizeEvent("open", it) }
            assertOutcome<Map<String, Any>>("warn null $NO_ATTRIBUTION") { ConnectAppUser.accountAttrInfo(it) }
        }
    }

    @Test
    fun cloudsAreCachedFor30Seconds() {
        serve(ServeEnum.AD)
        LocalCache.clearBean(ProductCloudData::class.java)
        fun clouds() = ok<List<ProductCloudResponse>> { ConnectProduct.getClouds(it) }.first().content
        assertTrue(clouds().contains("\"$APP_ID\""))
        // The app id changes, but within 30 s the cached clouds still carry the old id.
        ConnectApplication.starter(app).setApp(ServeEnum.AD, "OTHER_APP")
        assertTrue("still cached", clouds().contains("\"$APP_ID\""))
        val cached = LocalCache.getListBean(ProductCloudData::class.java)
        // Moving insideCacheTime back 30 001 ms makes every entry older than 30 s, so the next
        // getClouds fetches for OTHER_APP.
        cached.forEach { it.insideCacheTime -= 30_001 }
        LocalCache.setListBean(ProductCloudData::class.java, cached)
        assertTrue("expired: fetched anew", clouds().contains("\"OTHER_APP\""))
    }

    @Test
    fun retainIsReportedOnceADayAndOnlyWithAttribution() {
        // The flag key carries today's date, so a retain is reported at most once per day.
        val key = "tracking.connect.retain." + ConnectDateUtil.toString(ConnectDateUtil.getCurrTimeToDate(), "yyyy-MM-dd")
        fun retains() = ShadowLog.getLogsForTag("ConnectSDK").count { it.msg == "report user retain success" }
        serve(ServeEnum.AD)
        // A null value clears today's flag, so the test starts as if no retain had been reported
        // today.
        SharedLocal.putStr(key, null)
        val attribution = LocalCache.getBean(AttributionData::class.java)
        LocalCache.clearBean(AttributionData::class.java)
        // Without attribution the event call only warns, and no retain is reported.
        start<Void?> { ConnectAppUser.reportCustomizeEvent("open", it) }.await()
        settle()
        assertNull(SharedLocal.getStr(key))

        LocalCache.setBean(AttributionData::class.java, attribution)
        ok<Void?> { ConnectAppUser.reportCustomizeEvent("open", it) }
        // With attribution back, the first event reports one retain, and the success log shows it.
        StandIns.idleUntil { retains() == 1 }
        ok<Void?> { ConnectAppUser.reportCustomizeEvent("close", it) }
        settle()
        // A second event on the same day finds the flag set and reports nothing more.
        assertEquals(1, retains())
        assertNotNull(SharedLocal.getStr(key))
    }

    @Test
    fun attributesOver2048EncodedCharsAreRefused() {
        // {"note":"<n × 张>"} URL-encodes to 25 + 9n characters: n = 224 gives 2041, n = 225 gives 2050
        for (s in ServeEnum.values()) {
            serve(s)
            // 225 characters encode to 2050 characters, which is over 2048, so the report warns
            // with CLIENT_ERROR_STATUS.
            assertOutcome<Void?>("warn ${Constant.CLIENT_ERROR_STATUS} user attribute exceeds length limit") {
                ConnectAppUser.accountAttrReport(mapOf("note" to "张".repeat(225)), it)
            }
            // 224 characters encode to 2041 characters, which is accepted, and the note reads back
            // unchanged.
            ok<Void?> { ConnectAppUser.accountAttrReport(mapOf("note" to "张".repeat(224)), it) }
            assertEquals("张".repeat(224), ok<Map<String, Any>> { ConnectAppUser.accountAttrInfo(it) }["note"])
        }
    }

    // endregion
}
