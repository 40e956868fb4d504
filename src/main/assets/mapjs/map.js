// The map pages in plain HTML: no globe. The app's calls change the state shown at the top, and the
// rows below (places, species, fossils, states, events) call the app back on window.Android.
var D = MAP_DATA;
var S = {mode: window.MAP_MODE || "earth", fossil: window.MAP_MODE === "biology", year: 1,
  lang: "English", names: "English", view: "Home", layers: [], terrain: "off", imagery: "Satellite",
  labels: "off", clamp: "on", measure: null, planning: false, start: "", end: "", route: "",
  search: "", marked: "", location: "", title: "", list: null};

// Calls the app when it is there and has the method (each screen's bridge has its own set).
function call(name) {
  var a = window.Android;
  if (a && typeof a[name] === "function") a[name].apply(a, [].slice.call(arguments, 1));
}

// ---- Taxa: a name's key is the server stand-in's getBiology key: Java's String.hashCode of the
// lower-case name, floorMod 9,000,000, plus 1. A record is also found by its tag, the id of the
// app's tag (adapt/BiologyTagAdapter.kt) that picks it. ----
var RANKS = ["kingdom", "phylum", "class", "order", "family", "genus"];
var FIELDS = RANKS.concat("scientificName", "vernacularName");
function key(name) {
  var h = 0, s = String(name).toLowerCase();
  for (var i = 0; i < s.length; i++) h = (31 * h + s.charCodeAt(i)) | 0;
  return (h % 9000000 + 9000000) % 9000000 + 1;
}
function records() { return S.fossil ? D.fossils : D.species; }
function ranks() { return S.fossil ? RANKS.slice(1) : RANKS; }   // fossil trees start at phylum
function under(k, recs) {
  k = Number(k);
  return (recs || records()).filter(function (r) {
    return r.tag === k || FIELDS.some(function (f) { return key(r[f]) === k; });
  });
}
// The title of what key k found in recs: the name it keys, or the common names of a tag's records.
function title(k, recs, fallback) {
  var r = recs[0], f = r && FIELDS.filter(function (f) { return key(r[f]) === Number(k); })[0];
  return f ? r[f] : recs.map(function (r) { return r.vernacularName; }).join(", ") || fallback + " " + k;
}
// A BreakdownInfo row (bean/BreakdownInfo.kt): modern rows show displayName/count, fossil nam/noc.
function node(n, recs) {
  var k = key(n);
  return {count: recs.length, noc: recs.length, displayName: n, nam: n, oid: String(k), baseId: k,
    _resolved: {key: k, scientificName: n}};
}
function level(recs, rank) {
  var names = [];
  recs.forEach(function (r) { if (names.indexOf(r[rank]) < 0) names.push(r[rank]); });
  return names.map(function (n) { return node(n, recs.filter(function (r) { return r[rank] === n; })); });
}
// Sends a level of the filter tree: modern on getBiologyTypeSearch, fossil on getPrevalenceSearch.
function sendLevel(list) { call(S.fossil ? "getPrevalenceSearch" : "getBiologyTypeSearch", JSON.stringify(list)); }
function sendChildren(k) {
  var rs = ranks();
  for (var i = 0; i < rs.length - 1; i++) {
    if (records().some(function (r) { return key(r[rs[i]]) === Number(k); })) return sendLevel(level(under(k), rs[i + 1]));
  }
}
// An Occurrence JSON (bean/Occurrence.kt) for a species or fossil row.
function occurrence(r) {
  var o = Object.assign({}, r);
  o.key = o.taxonKey = key(r.scientificName);
  o.species = o.acceptedScientificName = r.scientificName;
  o.genericName = r.genus;
  o.basisOfRecord = r.period ? "FOSSIL_SPECIMEN" : "HUMAN_OBSERVATION";
  o.media = [];
  return JSON.stringify(o);
}
function show(title, recs) { S.title = title; S.list = recs; render(); }
// Fossil searches report progress on getSummarySearch: a text opens the app's loading dialog, JSON closes it.
function fossilSearch(title, recs) {
  call("getSummarySearch", "Searching " + title);
  setTimeout(function () {
    show(title, recs);
    call("getSummarySearch", JSON.stringify({title: title, count: recs.length}));
  }, 300);
}
function biology(fossil) {
  S.mode = "biology"; S.fossil = fossil;
  show(fossil ? "All fossils" : "All living species", null);
  sendLevel(level(records(), ranks()[0]));
}

function changeBiology(on) { biology(false); }
function showPaleobio(on) { biology(true); }
function searchBiologyRed(cat) {
  show("Red list " + cat, D.species.filter(function (r) { return r.iucnRedListCategory === cat; }));
}
function cambrianSearch() {
  fossilSearch("Cambrian fossils", D.fossils.filter(function (r) { return r.period === "Cambrian"; }));
}
// Lists what key k finds in recs (the current mode's records when none) under its title, with then.
function findKey(k, recs, label, then) { var rs = under(k, recs); then(title(k, rs, label), rs); }
// A tag or species pick searches the living records or the fossils, whichever the app picked from.
function dinosaursSearch(id) {
  if (id) return findKey(id, D.fossils, "taxon", fossilSearch);
  fossilSearch("Dinosaurs", D.fossils.filter(function (r) { return r.class === "Dinosauria"; }));
}
function searchBiologyType(type, id) { findKey(id, D.species, "Tag", show); }
function searchBiologyByTaxonKey(k) { findKey(k, D.species, "Taxon", show); }
// Without the third argument the app is opening a tree node: its children go back too.
function searchBiologyTypeItem(lvl, k, onlyShow) {
  findKey(k, null, "Taxon", show);
  if (!onlyShow) sendChildren(k);
}
function summaryFilterSearch(oid, onlyShow) {
  findKey(oid, null, "Taxon", fossilSearch);
  if (!onlyShow) sendChildren(oid);
}
function prevalenceFml(oid, baseId) { findKey(oid, null, "Taxon", fossilSearch); }

// ---- Earth ----
function toggle(layer) {
  var i = S.layers.indexOf(layer);
  if (i < 0) S.layers.push(layer); else S.layers.splice(i, 1);
  render();
}
function hideClampToGround() { S.clamp = "off"; render(); }
function setLanguage(l) { S.lang = l == 1 ? "Chinese" : "English"; render(); }
function goMapHome() { S.view = "Home"; render(); }
function changeTerrain() { S.terrain = S.terrain === "on" ? "off" : "on"; render(); }
function setTerrainByMapType(t) { S.terrain = "for map type " + t; render(); }
function changeImager() { S.imagery = S.imagery === "Satellite" ? "Street map" : "Satellite"; render(); }
function changeImagerLoad() { S.labels = S.labels === "on" ? "off" : "on"; render(); }
function openOldEarth(fossil) { toggle(fossil ? "Paleo Earth" : "Old Earth"); }
function openOrogens() { toggle("Orogens"); }
function openPlate() { toggle("Plates"); }
function addTravelData() { toggle("Travel data"); }
function openStaff() { toggle("Staff"); }
function openChinaHistory() { toggle("China history"); }
function measureMap(area) { S.planning = false; S.measure = {area: area == 1, pts: []}; render(); }
function resetExDataSource() {
  S.planning = false; S.measure = null; S.start = S.end = S.route = S.marked = ""; render();
}
function planningMap() { S.measure = null; S.planning = true; S.start = S.end = S.route = ""; render(); }
function lonLat(s) { return s.split(",").map(Number); }
function km(a, b) {   // great-circle distance of two [lon, lat] points
  var r = Math.PI / 180, x = Math.sin((b[1] - a[1]) * r / 2), y = Math.sin((b[0] - a[0]) * r / 2);
  return 12742 * Math.asin(Math.sqrt(x * x + Math.cos(a[1] * r) * Math.cos(b[1] * r) * y * y));
}
function areaKm2(p) {
  var s = 0, r = Math.PI / 180;
  p.forEach(function (a, i) {
    var b = p[(i + 1) % p.length];
    s += (b[0] - a[0]) * r * (2 + Math.sin(a[1] * r) + Math.sin(b[1] * r));
  });
  return Math.abs(s * 6371 * 6371 / 2);
}
// Route modes: 2 driving, 3 cycling, 4 walking. An empty point fails on getPlanning.
function planningMapSearch(mode, sLon, sLat, eLon, eLat) {
  var pts = [sLon, sLat, eLon, eLat];
  if (pts.some(function (v) { return v === undefined || v === "" || isNaN(v); })) {
    S.route = "No route: pick a start and an end";
    call("getPlanning", S.route);
  } else {
    S.route = ({2: "Driving", 3: "Cycling", 4: "Walking"}[mode] || "Mode " + mode) + " route from " +
      sLon + "," + sLat + " to " + eLon + "," + eLat + ": " +
      Math.round(km([+sLon, +sLat], [+eLon, +eLat])) + " km in a straight line";
  }
  render();
}
function poi(p) {
  return {name: p.name, cityname: p.cityname, address: p.address, lonlat: p.lonlat, location: p.lonlat, typecode: p.typecode};
}
// Search results go back on getSearch as Pois JSON, or "" when nothing matched.
function report(what, found) {
  S.search = what + ": " + found.length + " found";
  render();
  call("getSearch", found.length ? JSON.stringify({pois: found.map(poi)}) : "");
}
function find(q, fields) {
  q = String(q).toLowerCase();
  return D.places.filter(function (p) {
    return fields.some(function (f) { return p[f].toLowerCase().indexOf(q) >= 0; });
  });
}
function searchAddress(q) { report("Address \"" + q + "\"", find(q, ["name"])); }
function searchHomeGeocode(q) { report("Geocode \"" + q + "\"", find(q, ["name", "cityname", "address"])); }
// (lon, lat): places within half a degree; ("label", "code|code"): a category, 100000 is all.
function searchLocation(a, b) {
  if (!isNaN(a)) {
    S.view = a + "," + b;
    return report("Near " + a + "," + b, D.places.filter(function (p) {
      var ll = lonLat(p.lonlat);
      return Math.abs(ll[0] - a) <= 0.5 && Math.abs(ll[1] - b) <= 0.5;
    }));
  }
  var codes = String(b).split("|");
  report("Category " + a, D.places.filter(function (p) {
    return codes.some(function (c) {
      return c === "100000" || c === p.typecode || (/0000$/.test(c) && c.slice(0, 2) === p.typecode.slice(0, 2));
    });
  }));
}
function signSearchEntity(lon, lat, name, address) {
  S.marked = (name || "") + (address ? ", " + address : "") + " (" + lon + "," + lat + ")";
  S.view = name || lon + "," + lat;
  render();
}
function updatingLocation(lon, lat) { S.location = lon + "," + lat; render(); }

// ---- History ----
function yearText(y) { return y < 0 ? -y + " BC" : "AD " + y; }
function nationsNow() { return D.nations.filter(function (n) { return n.from <= S.year && S.year <= n.to; }); }
function sendNation() {
  var names = nationsNow().map(function (n) { return n.name; });
  var ev = D.events.filter(function (e) { return e.year === S.year; });
  var text = ev.length ? ev.map(function (e) { return e.title; }).join("; ") : names.length + " states on the map";
  call("getHistoryNation", JSON.stringify({yearText: text, dataNation: names}));
}
// historyMap(0, names) shows history, historyMap(1, names) leaves it; names 2 Chinese, 1 English.
function historyMap(off, names) {
  S.mode = off == 0 ? "history" : "earth";
  S.names = names == 2 ? "Chinese" : "English";
  render();
  if (S.mode === "history") sendNation();
}
function updateYear(y) {
  S.year = Number(y);
  render();
  call("getYear", String(S.year));
  sendNation();
}
function showView() { render(); }

// ---- Page ----
function row(box, text, onclick) {
  var b = document.createElement("button");
  b.textContent = text;
  b.onclick = onclick;
  box.appendChild(b);
}
function head(box, text) {
  var h = document.createElement("h4");
  h.textContent = text;
  box.appendChild(h);
}
function tapPlace(p) {
  var ll = p.lonlat.split(",");
  if (S.planning) {
    if (!S.start) S.start = p.lonlat; else S.end = p.lonlat;
    call("getPlanningPoint", ll[0], ll[1]);
  } else if (S.measure) {
    S.measure.pts.push(lonLat(p.lonlat));
  } else {
    S.view = p.name;
    call("getCoordinates", p.lonlat);
    call("clickEntity", p.name);
  }
  render();
}
function measureText() {
  var m = S.measure, p = m.pts, v = 0;
  if (m.area) v = p.length > 2 ? areaKm2(p) : 0;
  else p.forEach(function (a, i) { if (i) v += km(p[i - 1], a); });
  return (m.area ? "area, " : "line, ") + p.length + " points, " + Math.round(v) + (m.area ? " km²" : " km");
}
function render() {
  var mode = S.mode === "biology" ? (S.fossil ? "Biology (fossil)" : "Biology (living)") :
    S.mode === "history" ? "History" : "Earth";
  var lines = ["Mode: " + mode, "View: " + S.view, "Layers: " + (S.layers.join(", ") || "none"),
    "Terrain: " + S.terrain + "   Imagery: " + S.imagery + "   Labels: " + S.labels,
    "Clamp to ground: " + S.clamp + "   Map language: " + S.lang];
  if (S.mode === "history") lines.push("Year: " + yearText(S.year) + "   Names: " + S.names);
  if (S.measure) lines.push("Measure: " + measureText());
  if (S.planning) lines.push("Route points: start " + (S.start || "(tap a place)") + ", end " + (S.end || "(tap a place)"));
  if (S.route) lines.push("Route: " + S.route);
  if (S.search) lines.push("Last search: " + S.search);
  if (S.marked) lines.push("Marked: " + S.marked);
  if (S.location) lines.push("My location: " + S.location);
  document.getElementById("status").textContent = lines.join("\n");

  var box = document.getElementById("list");
  box.textContent = "";
  if (S.mode === "biology") {
    var recs = S.list || records();
    head(box, (S.title || (S.fossil ? "All fossils" : "All living species")) + " (" + recs.length + ")");
    if (S.fossil) {
      var prev = level(recs, "phylum");
      row(box, "Prevalence: " + prev.map(function (n) { return n.nam + " " + n.noc; }).join(", "),
        function () { call("clickPrevalenceSearch", JSON.stringify(prev)); });
    }
    if (recs.length) row(box, "Group these by species", function () {
      call("clickClustSearch", JSON.stringify(level(recs, "scientificName")));
    });
    recs.forEach(function (r) {
      row(box, r.scientificName + " (" + (r.period || r.iucnRedListCategory) + ", " + r.country + ")", function () {
        call(r.period ? "clickSummarySearch" : "clickEntity", occurrence(r));
      });
    });
  } else if (S.mode === "history") {
    var china = S.layers.indexOf("China history") >= 0;
    var now = china ? D.nations.filter(function (n) { return n.china; }) : nationsNow();
    head(box, china ? "Chinese dynasties" : "States in " + yearText(S.year));
    now.forEach(function (n) {
      row(box, n.name + " (" + yearText(n.from) + " to " + yearText(n.to) + ")", function () { call("clickEntity", n.name); });
    });
    var names = nationsNow().map(function (n) { return n.name; });
    head(box, "Events of these states");
    D.events.filter(function (e) {
      return e.parties.split(",").some(function (p) { return names.indexOf(p) >= 0; });
    }).forEach(function (e) {
      row(box, yearText(e.year) + ": " + e.title, function () { call("clickHistoryEntity", e.parties); });
    });
  }
  if (S.mode === "earth" || S.measure) {
    head(box, S.planning ? "Places: tap to set a route point" : S.measure ? "Places: tap to add a measure point" : "Places");
    D.places.forEach(function (p) {
      row(box, p.name + ", " + p.cityname + " (" + p.lonlat + ")", function () { tapPlace(p); });
    });
  }
}

render();
call("loadMap");
if (S.mode === "biology") biology(S.fossil);
if (S.mode === "history") sendNation();
