/*
 * Tests the merged map fragment in its three modes, switched with loadMap, together with the
 * place, species and year searches that hand their picks back to it. A field initializer sets up
 * and records the host. @Before then adds the fragment and waits out its delayed scripts, and
 * @After destroys every recorded screen. Actions go through tap(), which waits out the tap
 * throttle, and through fromPage(). Results come from lastScript(), which drains the main looper
 * first, and from the newest dialog. openForResult and returnResult play the request and answer of
 * startActivityForResult.
 */
package cn.meldator.onelion.map

import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.ui.ChatMessageActivity
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatApi
import app.ui.AppPrefs
import cn.meldator.onelion.StubServer
import cn.meldator.onelion.fragment.MapWebFragment
import cn.meldator.onelion.ui.BiologySearchActivity
import cn.meldator.onelion.ui.HistorySearchActivity
import cn.meldator.onelion.ui.SearchMapActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import res.StringResources
import res.ViewIds
import java.time.Duration

/**
 * The map page (MapWebFragment in a plain host) and the searches that report back to it. The page's
 * JavaScript does not run here: scripts are read off the WebView, and the page's calls are made on
 * the bridge object from another thread, as the WebView's bridge thread makes them.
 */
@RunWith(RobolectricTestRunner::class)
class MapPageTest {
    private val screens = mutableListOf<ActivityController<*>>()
    private val host = open(Robolectric.buildActivity(AppCompatActivity::class.java))
    private val map = MapWebFragment()
    /**
     * These are getters rather than stored values, so each read looks up the shadow and the
     * WebView currently in webLayout afresh.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val web get() = host.findViewById<ViewGroup>(ViewIds.webLayout).getChildAt(0) as WebView

    /**
     * setup() runs create, start and resume before the activity is returned.
     */
    private fun <A : Activity> open(controller: ActivityController<A>): A = controller.setup().get().also { screens += controller }

    @Before
    fun showMap() {
        // commitNow attaches the fragment synchronously, so map.binding can be used in every test.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, map).commitNow()
        looper.idleFor(Duration.ofSeconds(3)) // the scripts the map sends 2 s after loading
    }

    @After
    fun closeScreens() {
        // Destroyed newest first, so screens opened during a test go before the host underneath
        // them; the static daily limit is reset for the next test.
        screens.reversed().forEach { it.destroy() }
        ChatApi.dailyLimit = 10
    }

    private fun lastScript(): String {
        // Drains the main looper first, so any script posted there has been evaluated before the
        // read.
        looper.idle()
        return shadowOf(web).lastEvaluatedJavascript
    }

    private fun tap(view: View) {
        looper.idleFor(Duration.ofSeconds(1)) // past the tap throttle
        view.performClick()
        // Idling after the click runs whatever the click posted before the caller asserts.
        looper.idle()
    }

    private fun fromPage(call: MapWebFragment.AndroidInterface.() -> Unit) {
        val bridge = shadowOf(web).getJavascriptInterface("Android") as MapWebFragment.AndroidInterface
        // join() blocks until the callback returns, and idle() then runs what it posted to the
        // main thread.
        Thread { bridge.call() }.apply { start(); join() }
        looper.idle()
    }

    /**
     * This always returns the newest dialog, so once a sheet is replaced, lookups go to the
     * replacement.
     */
    private fun sheet() = ShadowDialog.getLatestDialog()

    private fun <V : View> sheetView(id: Int): V = sheet().findViewById(id)

    // What the search buttons' routes do (FragmentRouter.navigateForResult), until the route table is in the build.
    private fun <A : Activity> openForResult(screen: Class<A>, extras: Intent, request: Int): A {
        // Started through the fragment, so the result comes back to MapWebFragment under this
        // request code; the screen is then built from the intent Robolectric recorded on the host.
        map.startActivityForResult(Intent(host, screen).putExtras(extras), request)
        return open(Robolectric.buildActivity(screen, shadowOf(host).nextStartedActivityForResult.intent))
    }

    private fun returnResult(screen: Activity) {
        // Holds only if the screen called finish(). The result is then delivered to the host,
        // which passes it to the fragment that made the request, and the one-second idle runs the
        // fragment's response.
        assertTrue(screen.isFinishing)
        shadowOf(host).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        looper.idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun eachModesButtonsSendTheirScripts() {
        val b = map.binding
        // The earth tab starts as loadMap(0) leaves it, route planning included.
        assertEquals(listOf("Earth", "Measure", "Route"), listOf(b.mapTitleTx, b.meauseMapBt, b.planningMapBt).map { it.text.toString() })
        assertEquals(View.VISIBLE, b.planningMapBt.visibility)
        tap(b.homeMapBt)
        assertEquals("javascript:goMapHome()", lastScript())
        // loadMap(1) switches to fossils, and in this mode the planning button switches to the
        // living-species layer.
        map.loadMap(1)
        assertEquals("showPaleobio(1)", lastScript())
        tap(b.planningMapBt)
        assertEquals("changeBiology(1)", lastScript())
        map.loadMap(2)
        // loadMap(2) sends the history map's opening script.
        assertEquals("javascript:historyMap(0,1)", lastScript())
        b.yearEdit.setText("-221")
        tap(b.searchTextBt)
        assertEquals("javascript:updateYear(-221)", lastScript())
        b.yearEdit.setText("-") // not a year: Go leaves the year as it is
        tap(b.searchTextBt)
        assertEquals("-", b.yearEdit.text.toString())
    }

    @Test
    fun aTappedPlaceOpensItsSheetOfPrompts() {
        fromPage { clickEntity("Tiananmen") }
        // The page reports a tapped place by name, and the sheet's sixth button carries its title.
        assertEquals("About Tiananmen", sheetView<TextView>(ViewIds.sixth_button).text.toString())
        // Each prompt opens the chat by route (/app/MessageActivity) and closes the sheet.
        sheetView<View>(ViewIds.second_button).performClick()
        assertFalse(sheet().isShowing)
        // The chat intent is read from the application rather than from the host. It carries the
        // history question type.
        val chat = shadowOf(host.application).nextStartedActivity
        assertEquals(ChatMessageActivity::class.java.name, chat.component!!.className)
        assertEquals(QuestionChatType.HISTORY.value, chat.getIntExtra("QuestionChatType", -1))
    }

    @Test
    fun aSearchedPlaceBecomesTheRouteStart() {
        val b = map.binding
        tap(b.planningMapBt)
        tap(b.startPlanBt) // no points yet: still a valid call
        assertEquals("javascript:planningMapSearch(2,\"\",\"\",\"\",\"\")", lastScript())
        tap(b.planningStartTx) // opens /app/SearchMapActivity with chart_load_type 1 by route
        // The search screen is built directly with the same extra the route passes.
        val search = open(Robolectric.buildActivity(SearchMapActivity::class.java,
            Intent().putExtra("chart_load_type", 1)))
        search.findViewById<EditText>(ViewIds.search_input).setText("Louvre")
        tap(search.findViewById(ViewIds.search_image))
        // The search screen hands its query to the map's page, and the page's geocode answer comes
        // back through getSearch.
        assertEquals("javascript:searchHomeGeocode(\"Louvre\")", lastScript())
        fromPage { getSearch("""{"pois":[{"name":"Louvre","cityname":"Paris","address":"Rue de Rivoli","lonlat":"2.3364,48.8606","location":"2.3364,48.8606","typecode":"110000"}]}""") }
        search.findViewById<ListView>(ViewIds.search_list).performItemClick(null, 0, 0)
        looper.idle()
        // Picking row 0 makes it the start: its name is shown, and its coordinates come from
        // lonlat "2.3364,48.8606".
        assertEquals("Louvre", b.planningStartTx.text.toString())
        fromPage { getPlanningPoint("116.3975", "39.9087") } // a tapped place becomes the end
        assertEquals("116.3975, 39.9087", b.planningEndTx.text.toString())
        tap(b.startPlanBt)
        // Mode 2, then start longitude, start latitude, end longitude and end latitude, in that
        // order.
        assertEquals("javascript:planningMapSearch(2,\"2.3364\",\"48.8606\",\"116.3975\",\"39.9087\")", lastScript())
    }

    @Test
    fun aSearchedSpeciesShowsTheServersRecord() {
        StubServer.start()
        map.loadMap(1)
        tap(map.binding.planningMapBt) // living species
        // Request 1001 with isModernBiology true opens the text search for living species.
        val species = openForResult(BiologySearchActivity::class.java, Intent().putExtra("isModernBiology", true), 1001)
        species.findViewById<EditText>(ViewIds.searchEditText).setText("Panthera tigris")
        tap(species.findViewById(ViewIds.searchImage))
        val found = species.findViewById<ListView>(ViewIds.searchList)
        // The result list stays hidden until the server's answer arrives.
        StubServer.await { found.visibility == View.VISIBLE }
        found.performItemClick(null, 0, 0)
        // The key is read before the result is returned, so the script check and the record below
        // both use the server's own value.
        val key = shadowOf(species).resultIntent.getStringExtra("biologyKey")
        returnResult(species)
        // contains rather than equals, so the check does not depend on what surrounds the call in
        // the script.
        assertTrue(lastScript().contains("searchBiologyByTaxonKey($key)"))

        // The record carries the same key, so the sheet's lookup concerns the species just
        // searched.
        fromPage { clickEntity("""{"scientificName":"Panthera tigris","kingdom":"Animalia","phylum":"Chordata","class":"Mammalia","order":"Carnivora","family":"Felidae","genus":"Panthera","species":"Panthera tigris","acceptedScientificName":"Panthera tigris","genericName":"Panthera","key":$key,"media":[]}""") }
        val note = sheetView<TextView>(ViewIds.biologyInfoNinthText)
        StubServer.await { note.text.contains("stand-in description") }
        assertTrue(note.text.startsWith("Panthera tigris is a species of the genus Panthera"))
        // The sixth text shows the family.
        assertEquals("Felidae", sheetView<TextView>(ViewIds.biologyInfoSixthText).text.toString())
    }

    @Test
    fun theSpeciesSheetPastTheDailyLimitLeadsToVip() {
        StubServer.start()
        // A limit of 0 puts the very first lookup past the allowance.
        ChatApi.dailyLimit = 0
        map.loadMap(1)
        fromPage { clickEntity("""{"scientificName":"Panthera tigris","genus":"Panthera","media":[]}""") }
        val note = sheetView<TextView>(ViewIds.biologyInfoNinthText)
        StubServer.await { note.text.toString() == host.getString(StringResources.limitTips) }
        // After the throttle wait, a click on the limit note replaces the sheet with the VIP
        // prompt.
        tap(note)
        assertEquals("VIP content", sheetView<TextView>(ViewIds.title_view).text.toString())
    }

    @Test
    fun theYearSearchsPickComesBackToTheMap() {
        StubServer.start()
        map.loadMap(2)
        // Request 1002 with year -221 opens that year's events.
        val years = openForResult(HistorySearchActivity::class.java, Intent().putExtra("selectedYear", -221), 1002)
        val events = years.findViewById<RecyclerView>(ViewIds.historySearchRecycler)
        StubServer.await { events.visibility == View.VISIBLE }
        assertEquals("Events of the year -221", years.findViewById<TextView>(ViewIds.historySearchText).text.toString())
        // Robolectric does not lay out the list by itself; without this measure and layout,
        // findViewHolderForAdapterPosition(0) returns null and the !! throws.
        events.measure(0, 0)
        events.layout(0, 0, 1080, 1920)
        val row = events.findViewHolderForAdapterPosition(0)!!.itemView
        tap(row.findViewById(ViewIds.relationshipText)) // also opens the chat by route
        // finish() is called here so that returnResult's isFinishing check holds.
        years.finish()
        returnResult(years)
        // The fragment reports the pick as a toast naming the year and the event.
        assertEquals("History search picked: -221 event 1", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun imageryStaysGatedForALapsedMember() {
        // vipDate is written in epoch seconds here: one day before now makes the membership
        // lapsed, and one day after makes it current.
        val now = System.currentTimeMillis() / 1000
        AppPrefs.setLoadUser(true)
        AppPrefs.setUserInfo("""{"vipDate":${now - 86400}}""")
        tap(map.binding.imgMapBt)
        // A lapsed member gets the VIP imagery prompt, and no imagery switch reaches the page.
        assertEquals("VIP imagery", sheetView<TextView>(ViewIds.title_view).text.toString())
        assertNotEquals("javascript:changeImager()", lastScript())
        AppPrefs.setUserInfo("""{"vipDate":${now + 86400}}""")
        tap(map.binding.imgMapBt)
        // After renewal, the same button sends the switch.
        assertEquals("javascript:changeImager()", lastScript())
    }

    @Test
    fun aFossilTagPickedReachesTheMap() {
        map.loadMap(1)
        // isModernBiology false opens the fossil tag grid.
        val species = openForResult(BiologySearchActivity::class.java, Intent().putExtra("isModernBiology", false), 1001)
        species.findViewById<GridView>(ViewIds.biologySearchGrid).performItemClick(null, 0, 0)
        returnResult(species)
        assertTrue(lastScript().contains("dinosaursSearch(19100)"))
    }

    private fun node(name: String, key: Int) =
        """{"count":1,"noc":1,"displayName":"$name","nam":"$name","oid":"$key","baseId":$key,"_resolved":{"key":$key,"scientificName":"$name"}}"""

    @Test
    fun aFossilTreeLevelFromThePageOpensUnderItsParent() {
        map.loadMap(1)
        // Two nodes at the top level; row 1 is Arthropoda, with key 20.
        fromPage { getPrevalenceSearch("[${node("Chordata", 2)},${node("Arthropoda", 20)}]") }
        tap(map.binding.filterView)
        sheetView<ListView>(ViewIds.list_view).performItemClick(null, 1, 1)
        assertEquals("javascript:summaryFilterSearch(20)", lastScript())
        fromPage { getPrevalenceSearch("[${node("Trilobita", 21)}]") } // the children of Arthropoda
        // The reply replaces the list with the child level, and the seventh button appears for
        // going back up.
        assertEquals(1, sheetView<ListView>(ViewIds.list_view).adapter.count)
        assertEquals(View.VISIBLE, sheetView<View>(ViewIds.seventh_button).visibility) // back to the parent level
    }

    @Test
    fun aSpeciesGroupsRowShowsThatRow() {
        map.loadMap(1)
        fromPage { clickClustSearch("[${node("Panthera tigris", 12)},${node("Ginkgo biloba", 31)}]") }
        val rows = sheetView<ListView>(ViewIds.list_view)
        // getView builds the row for position 1, Ginkgo biloba with key 31, and its filter button
        // sends that key followed by 1.
        rows.adapter.getView(1, null, rows).findViewById<View>(ViewIds.filter_bt).performClick()
        assertEquals("javascript:summaryFilterSearch(31,1)", lastScript())
    }

    @Test
    fun historyCallbacksUpdateTheYearAndListAnEventsPrompts() {
        map.loadMap(2)
        fromPage { getHistoryNation("""{"yearText":"Qin unifies China","dataNation":["Qin"]}""") }
        // The year has not changed since loadMap(2), so the line shows year 1 as "AD 1".
        assertEquals("AD 1: Qin unifies China", map.binding.mapInfoTx.text.toString())
        // A comma-separated list of names: the sheet is titled with the first one, Carthage, and
        // lists 7 prompts.
        fromPage { clickHistoryEntity("Carthage,Rome") }
        assertEquals("About Carthage", sheetView<TextView>(ViewIds.sixth_button).text.toString())
        assertEquals(7, sheetView<ListView>(ViewIds.list_view).adapter.count)
    }

    @Test
    fun thePlaceListsTrailingRowIsNoPlace() {
        // getSearch is called on the page bridge while the search screen is open, and the screen
        // lists the places it receives.
        val search = open(Robolectric.buildActivity(SearchMapActivity::class.java, Intent().putExtra("chart_load_type", 1)))
        fromPage { getSearch("""{"pois":[{"name":"Louvre","cityname":"Paris","address":"Rue de Rivoli","lonlat":"2.3364,48.8606","location":"2.3364,48.8606","typecode":"110000"}]}""") }
        val list = search.findViewById<ListView>(ViewIds.search_list)
        assertEquals(2, list.count) // the place, then "Search more places"
        assertEquals("Louvre", (list.getItemAtPosition(0) as cn.meldator.onelion.bean.EntityPoi).name)
        // The trailing row has no item behind it, so a click handler has to tell it apart from a
        // place.
        assertEquals(null, list.getItemAtPosition(1))
    }
}
