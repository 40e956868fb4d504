/*
 * Drives the three map fragments and two plain fragments through Robolectric, checking the
 * JavaScript each one sends to its WebView and the dialogs it opens. A test hosts a fragment with
 * open() and then acts on both sides of the page bridge. Button clicks go through the binding, and
 * page callbacks go through page(), which calls the registered "Android" interface off the main
 * thread and then drains the main looper. Results are read back as the last evaluated script or as
 * the text of the latest dialog. Server-backed steps start StubServer and poll with await.
 */
package cn.meldator.onelion.fragment

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.chat.ChatApi
import app.ui.AppPrefs
import cn.meldator.onelion.StubServer
import cn.meldator.onelion.databinding.MapWebLayoutBinding
import cn.meldator.onelion.ui.BiologySearchActivity
import cn.meldator.onelion.ui.MainActivity
import cn.meldator.onelion.ui.MapActivity
import cn.meldator.onelion.ui.MsgPicPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import res.ViewIds
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MapScreensTest {

    @After
    fun restoreLimit() {
        // ChatApi.dailyLimit and MainActivity.selectPos are static, so a value set by one test
        // would carry into the next; they are reset to 10 and 0 after each test.
        ChatApi.dailyLimit = 10
        MainActivity.selectPos = 0
    }

    /**
     * Opens the fragment as its route would: its arguments in a Bundle, in a plain activity, with
     * the main screen on the fragment's tab.
     */
    private fun <F : Fragment> open(fragment: F): F {
        // BiologyMapFragment gives 1, HistoryMapFragment gives 2, and any other fragment,
        // GeographyMapFragment included, gives 0. The value is set before the transaction below,
        // so it already holds when the fragment is created.
        MainActivity.selectPos = when (fragment) { is BiologyMapFragment -> 1; is HistoryMapFragment -> 2; else -> 0 }
        fragment.arguments = Bundle()
        // setup() takes the host through create, start and resume. commitNow below can then attach
        // the fragment and build its view at once, so the binding is readable as soon as open
        // returns.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Expects the fragment to have placed its WebView as the first child of webLayout; the cast
     * throws otherwise.
     */
    private fun webView(binding: MapWebLayoutBinding) = binding.webLayout.getChildAt(0) as WebView

    /**
     * Only the most recent script is kept, so each assertion has to follow directly after the
     * action that sends its script.
     */
    private fun lastScript(binding: MapWebLayoutBinding) = shadowOf(webView(binding)).lastEvaluatedJavascript

    /** Calls the page bridge the way the page does: on a thread of its own. */
    private fun <T> page(binding: MapWebLayoutBinding, call: (T) -> Unit) {
        // The cast is unchecked: the caller's type argument has to match the interface the
        // fragment registered under "Android", or the call inside the thread fails.
        @Suppress("UNCHECKED_CAST")
        val bridge = shadowOf(webView(binding)).getJavascriptInterface("Android") as T
        // join() blocks until the callback returns, and idle() then runs whatever it posted to the
        // main thread, so views and dialogs are current before the next assertion.
        val thread = Thread { call(bridge) }
        thread.start()
        thread.join()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Looks only at the newest dialog; the call throws if that dialog has no view with this id.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    /**
     * A species record with an empty media array; speciesPictureOpensItsPreview swaps that array
     * for one picture.
     */
    private val occurrence = """{"scientificName":"Panthera leo","kingdom":"Animalia","phylum":"Chordata",
        "class":"Mammalia","order":"Carnivora","family":"Felidae","genus":"Panthera","species":"Panthera leo",
        "media":[]}"""

    @Test
    fun biologyMapSendsItsModesFiltersAndShowsSpeciesFromTheServer() {
        StubServer.start()
        val fragment = open(BiologyMapFragment())
        val b = fragment.binding
        assertEquals("file:///android_asset/mapjs/biologyIndex.html", shadowOf(webView(b)).lastLoadedUrl)
        assertEquals("Fossils", b.mapTitleTx.text.toString())

        // The page's loadMap call tells the fragment the page is ready, and the fragment answers
        // by sending the fossil layer.
        page<BiologyMapFragment.AndroidInterface>(b) { it.loadMap() }
        assertEquals("javascript:showPaleobio(1)", lastScript(b))

        b.planningMapBt.performClick()
        assertEquals("javascript:changeBiology(1)", lastScript(b))
        // Opening the more menu and picking row 2 sends that row's status code to the page.
        b.moreMapBt.performClick()
        b.moreMapList.performItemClick(null, 2, 2)
        assertEquals("javascript:searchBiologyRed(\"CR\")", lastScript(b))

        // The page sends the first level of the tree; the filter lists it and a row asks for its children.
        page<BiologyMapFragment.AndroidInterface>(b) {
            it.getBiologyTypeSearch("""[{"count":2,"noc":2,"displayName":"Animalia","nam":"Animalia","oid":"1",
                "baseId":1,"_resolved":{"key":1,"scientificName":"Animalia"}}]""")
        }
        // filterView lists the tree level last received from the page, so the one node sent gives
        // one row.
        b.filterView.performClick()
        val rows = ShadowDialog.getLatestDialog().findViewById<ListView>(ViewIds.list_view)
        assertEquals(1, rows.adapter.count)
        rows.performItemClick(null, 0, 0)
        // Picking the row asks the page for that node's children by its key and base id, both 1
        // here.
        assertEquals("javascript:searchBiologyTypeItem(1,1)", lastScript(b))

        // The taxonomy fields fill the sheet at once, while the ninth text waits for the server
        // and so is polled.
        page<BiologyMapFragment.AndroidInterface>(b) { it.clickEntity(occurrence) }
        assertEquals("Panthera leo", dialogText(ViewIds.biologyInfoFirstText))
        assertEquals("Mammalia", dialogText(ViewIds.biologyInfoFourthText))
        StubServer.await { dialogText(ViewIds.biologyInfoNinthText).contains("stand-in description") }
    }

    @Test
    fun aTagPickedInTheBiologyMapsSearchReachesIt() {
        val fragment = open(BiologyMapFragment())
        // searchMapBt starts the search screen for a result. The test builds that screen from the
        // recorded intent, picks the first tag, and hands its result code and intent back to the
        // host, which passes them on to the fragment.
        fragment.binding.searchMapBt.performClick()
        val request = shadowOf(fragment.requireActivity()).nextStartedActivityForResult
        val search = Robolectric.buildActivity(BiologySearchActivity::class.java, request.intent).setup().get()
        search.findViewById<GridView>(ViewIds.biologySearchGrid).performItemClick(null, 0, 0)
        shadowOf(fragment.requireActivity()).receiveResult(request.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        assertEquals("javascript:dinosaursSearch(19100)", lastScript(fragment.binding))
    }

    @Test
    fun speciesSheetPastTheDailyLimitLeadsToVip() {
        StubServer.start()
        // A limit of 0 puts even the first lookup past the allowance, so the note shows the limit
        // tip instead of a description.
        ChatApi.dailyLimit = 0
        val b = open(BiologyMapFragment()).binding
        page<BiologyMapFragment.AndroidInterface>(b) { it.clickEntity(occurrence) }
        val limit = RuntimeEnvironment.getApplication().getString(res.StringResources.limitTips)
        StubServer.await { dialogText(ViewIds.biologyInfoNinthText) == limit }

        // Tapping the limit note opens the VIP prompt.
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.biologyInfoNinthText).performClick()
        assertEquals("Become a VIP", dialogText(ViewIds.title_view))
    }

    @Test
    fun speciesPictureOpensItsPreview() {
        val fragment = open(BiologyMapFragment())
        val picture = "file:///android_asset/earthsearch.gif"
        page<BiologyMapFragment.AndroidInterface>(fragment.binding) {
            // With one media entry, the sheet's grid has a single cell at position 0.
            it.clickEntity(occurrence.replace("\"media\":[]", "\"media\":[{\"identifier\":\"$picture\"}]"))
        }
        ShadowDialog.getLatestDialog().findViewById<GridView>(ViewIds.biologyInfoGrid).performItemClick(null, 0, 0)

        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(MsgPicPreviewActivity::class.java.name, intent.component!!.className)
        // The preview receives the picture's identifier unchanged.
        assertEquals(picture, intent.getStringExtra("INTENT_EXTRA_IMAGE"))
    }

    @Test
    fun earthMapInMapActivitySendsItsScriptsOnceLoadedAndPlansRoutes() {
        val activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        // single() throws unless MapActivity holds exactly one fragment, and the cast requires it
        // to be the earth map.
        val fragment = activity.supportFragmentManager.fragments.single() as GeographyMapFragment
        val b = fragment.binding
        assertEquals("file:///android_asset/mapjs/index.html", shadowOf(webView(b)).lastLoadedUrl)
        page<GeographyMapFragment.AndroidInterface>(b) { it.loadMap() }
        // Once the page reports loadMap, the earth map sends its terrain for map type 0.
        assertEquals("javascript:setTerrainByMapType(0)", lastScript(b))

        // meauseMapBt opens the measuring choices, and area measuring goes out as mode 1.
        b.meauseMapBt.performClick()
        b.measureAreaBt.performClick()
        assertEquals("javascript:measureMap(1)", lastScript(b))

        b.planningMapBt.performClick()
        assertEquals(View.VISIBLE, b.planningView.visibility)
        // With no points chosen, the route search still goes out, with mode 2 and four empty
        // coordinates.
        b.startPlanBt.performClick()
        assertEquals("javascript:planningMapSearch(2,\"\",\"\",\"\",\"\")", lastScript(b))
        // The first point from the page fills the start and the second fills the end, each shown
        // as "longitude, latitude".
        page<GeographyMapFragment.AndroidInterface>(b) { it.getPlanningPoint("2.35", "48.85") }
        page<GeographyMapFragment.AndroidInterface>(b) { it.getPlanningPoint("13.4", "52.52") }
        assertEquals("13.4, 52.52", b.planningEndTx.text.toString())
        b.walkingPlanBt.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the tap throttle
        // Without the wait above, this second click would fall inside the throttle and the last
        // script would remain the mode-2 call. With it, walking sends 4 in place of 2, followed by
        // start longitude, start latitude, end longitude and end latitude.
        b.startPlanBt.performClick()
        assertEquals("javascript:planningMapSearch(4,\"2.35\",\"48.85\",\"13.4\",\"52.52\")", lastScript(b))

        // For the name "Paris France", the sheet's sixth button reads "About Paris".
        page<GeographyMapFragment.AndroidInterface>(b) { it.clickEntity("Paris France") }
        assertEquals("About Paris", dialogText(ViewIds.sixth_button))
    }

    @Test
    fun imageryIsVipOnlyForALapsedMember() {
        // A vipDate of 100 lies far in the past, so the loaded user counts as a lapsed member.
        AppPrefs.setUserInfo("""{"vipDate":100}""")
        AppPrefs.setLoadUser(true)
        val b = open(GeographyMapFragment()).binding
        b.imgMapBt.performClick()
        assertEquals("Satellite imagery is for VIP members. Become a VIP to switch it on.", dialogText(ViewIds.message_view))
        assertTrue(lastScript(b) != "javascript:changeImager()")
    }

    @Test
    fun grantedLocationIsSentToTheEarthMap() {
        val app = RuntimeEnvironment.getApplication()
        // Both permissions are granted and a GPS fix is set beforehand, so the tap can read a
        // location without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { longitude = 116.4; latitude = 39.9 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val b = open(GeographyMapFragment()).binding

        b.topGpsImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The script carries longitude first, then latitude.
        assertEquals("javascript:updatingLocation(116.4,39.9)", lastScript(b))
    }

    @Test
    fun historyMapLoadsItsYearAndOpensPromptsForAState() {
        val b = open(HistoryMapFragment()).binding
        assertEquals("file:///android_asset/mapjs/historyIndex.html", shadowOf(webView(b)).lastLoadedUrl)
        // The history map sends its first script two seconds after it starts, and idling that long
        // runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("javascript:historyMap(0,1)", lastScript(b))

        b.yearEdit.setText("-221")
        // The IME search action sends the typed year, which is negative for years BC.
        b.yearEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("javascript:updateYear(-221)", lastScript(b))
        page<HistoryMapFragment.AndroidInterface>(b) { it.getHistoryNation("""{"yearText":"Qin unifies China","dataNation":["Qin"]}""") }
        // A negative year is shown as BC with its absolute value, so -221 becomes "BC 221",
        // followed by the page's yearText.
        assertEquals("BC 221: Qin unifies China", b.mapInfoTx.text.toString())

        page<HistoryMapFragment.AndroidInterface>(b) { it.clickEntity("Qin") }
        assertEquals("About Qin", dialogText(ViewIds.sixth_button))
        // The sheet for a state lists 5 prompts.
        assertEquals(5, ShadowDialog.getLatestDialog().findViewById<ListView>(ViewIds.list_view).adapter.count)

        b.moreMapBt.performClick()
        // Row 0 of the more menu sends the China history call and hides the menu.
        b.moreMapList.performItemClick(null, 0, 0)
        assertEquals("javascript:openChinaHistory()", lastScript(b))
        assertEquals(View.GONE, b.moreMapView.visibility)
    }

    @Test
    fun assistantAndMainFragmentsOpen() {
        // isShown holds only when the root and all of its ancestors are visible and attached to a
        // window.
        assertTrue(open(AssistantFragment()).binding.root.isShown)
        assertTrue(open(MainFragment()).binding.root.isShown)
    }

    @Test
    fun leavingTheHistoryMapWithinTwoSecondsOfOpeningIt() {
        // The host is built here rather than through open(), so its controller stays at hand for
        // pause, stop and destroy.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = HistoryMapFragment()
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Destroys the host before the history map's two-second delayed start has run.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the map's delayed start
        // The delayed start fires after the view is gone; the test passes if that does not throw
        // and the fragment is left with no view.
        assertEquals(null, fragment.view)
    }
}
