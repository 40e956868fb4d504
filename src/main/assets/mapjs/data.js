// The map pages' own small data set. Species and fossils carry the field names of the app's
// Occurrence bean; fossils add a period. Taxon keys (and fossil oids) are not stored: map.js numbers
// every taxon name in the order it first appears below (Animalia = 1, Chordata = 2, ...).
var MAP_DATA = {
  places: [
    {name: "Tiananmen", cityname: "Beijing", address: "Dongcheng District", lonlat: "116.3975,39.9087", typecode: "110000"},
    {name: "Quanjude", cityname: "Beijing", address: "Qianmen Street", lonlat: "116.3974,39.8970", typecode: "050000"},
    {name: "Louvre", cityname: "Paris", address: "Rue de Rivoli", lonlat: "2.3364,48.8606", typecode: "110000"},
    {name: "Harrods", cityname: "London", address: "Brompton Road", lonlat: "-0.1633,51.4994", typecode: "060000"},
    {name: "Giza", cityname: "Cairo", address: "Al Haram", lonlat: "31.1342,29.9792", typecode: "110000"},
    {name: "Bondi", cityname: "Sydney", address: "Campbell Parade", lonlat: "151.2743,-33.8915", typecode: "110000"}
  ],
  species: [
    {scientificName: "Raphus cucullatus", kingdom: "Animalia", phylum: "Chordata", class: "Aves", order: "Columbiformes", family: "Columbidae", genus: "Raphus", iucnRedListCategory: "EX", country: "Mauritius", decimalLongitude: 57.55, decimalLatitude: -20.28},
    {scientificName: "Elaphurus davidianus", kingdom: "Animalia", phylum: "Chordata", class: "Mammalia", order: "Artiodactyla", family: "Cervidae", genus: "Elaphurus", iucnRedListCategory: "EW", country: "China", decimalLongitude: 116.45, decimalLatitude: 39.78},
    {scientificName: "Diceros bicornis", kingdom: "Animalia", phylum: "Chordata", class: "Mammalia", order: "Perissodactyla", family: "Rhinocerotidae", genus: "Diceros", iucnRedListCategory: "CR", country: "Kenya", decimalLongitude: 36.85, decimalLatitude: -1.37},
    {scientificName: "Panthera tigris", kingdom: "Animalia", phylum: "Chordata", class: "Mammalia", order: "Carnivora", family: "Felidae", genus: "Panthera", iucnRedListCategory: "EN", country: "India", decimalLongitude: 81.0, decimalLatitude: 23.7},
    {scientificName: "Ailuropoda melanoleuca", kingdom: "Animalia", phylum: "Chordata", class: "Mammalia", order: "Carnivora", family: "Ursidae", genus: "Ailuropoda", iucnRedListCategory: "VU", country: "China", decimalLongitude: 103.2, decimalLatitude: 31.0},
    {scientificName: "Ginkgo biloba", kingdom: "Plantae", phylum: "Tracheophyta", class: "Ginkgoopsida", order: "Ginkgoales", family: "Ginkgoaceae", genus: "Ginkgo", iucnRedListCategory: "EN", country: "China", decimalLongitude: 119.43, decimalLatitude: 30.32}
  ],
  fossils: [
    {scientificName: "Tyrannosaurus rex", kingdom: "Animalia", phylum: "Chordata", class: "Dinosauria", order: "Saurischia", family: "Tyrannosauridae", genus: "Tyrannosaurus", period: "Cretaceous", country: "United States", decimalLongitude: -106.9, decimalLatitude: 47.5},
    {scientificName: "Triceratops horridus", kingdom: "Animalia", phylum: "Chordata", class: "Dinosauria", order: "Ornithischia", family: "Ceratopsidae", genus: "Triceratops", period: "Cretaceous", country: "United States", decimalLongitude: -104.5, decimalLatitude: 46.5},
    {scientificName: "Archaeopteryx lithographica", kingdom: "Animalia", phylum: "Chordata", class: "Dinosauria", order: "Saurischia", family: "Archaeopterygidae", genus: "Archaeopteryx", period: "Jurassic", country: "Germany", decimalLongitude: 10.98, decimalLatitude: 48.89},
    {scientificName: "Anomalocaris canadensis", kingdom: "Animalia", phylum: "Arthropoda", class: "Dinocaridida", order: "Radiodonta", family: "Anomalocarididae", genus: "Anomalocaris", period: "Cambrian", country: "Canada", decimalLongitude: -116.47, decimalLatitude: 51.43},
    {scientificName: "Olenoides serratus", kingdom: "Animalia", phylum: "Arthropoda", class: "Trilobita", order: "Corynexochida", family: "Dorypygidae", genus: "Olenoides", period: "Cambrian", country: "Canada", decimalLongitude: -116.47, decimalLatitude: 51.43}
  ],
  // Years below zero are BC. china marks the Chinese dynasties that openChinaHistory lists.
  nations: [
    {name: "Carthage", from: -814, to: -146},
    {name: "Rome", from: -753, to: 476},
    {name: "Qin", from: -221, to: -206, china: true},
    {name: "Han", from: -202, to: 220, china: true},
    {name: "Byzantium", from: 330, to: 1453},
    {name: "Tang", from: 618, to: 907, china: true},
    {name: "Song", from: 960, to: 1279, china: true},
    {name: "Mongols", from: 1206, to: 1368},
    {name: "Ottomans", from: 1299, to: 1922},
    {name: "Ming", from: 1368, to: 1644, china: true}
  ],
  // parties is the "entity[,entity2]" text that clickHistoryEntity sends.
  events: [
    {year: -221, title: "Qin unifies China", parties: "Qin"},
    {year: -218, title: "Hannibal crosses the Alps", parties: "Carthage,Rome"},
    {year: 166, title: "Roman envoys reach the Han court", parties: "Rome,Han"},
    {year: 1279, title: "Battle of Yamen", parties: "Mongols,Song"},
    {year: 1453, title: "Fall of Constantinople", parties: "Ottomans,Byzantium"}
  ]
};
