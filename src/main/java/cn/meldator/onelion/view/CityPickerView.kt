/*
 * Three linked wheels choose a province, city and area from provinceList and write the chosen
 * names and codes into chooseCityBean. Choosing a province refills both the city and area wheels,
 * choosing a city refills only the area wheel, and choosing an area only updates the area fields.
 * provincePosition and cityPosition keep the current indices, which the city and area handlers use
 * to index into the tree. Each handler ends by calling notifyChanged.
 */
package cn.meldator.onelion.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import cn.meldator.onelion.bean.ChooseCityBean
import cn.meldator.onelion.bean.CityBean

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.widget.WheelView

import res.LayoutIds
import res.ViewIds

class CityPickerView(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val tag = "CityPickerView2Class"

    private val provinceWheelView: WheelView
    private val cityWheelView: WheelView
    private val areaWheelView: WheelView
    /**
     * This is the index of the province whose cities fill the city wheel; selectCity and the area
     * handler both index through it.
     */
    private var provincePosition: Int = 0
    /**
     * This is the index into the current province's cityList whose areas fill the area wheel. It
     * resets to 0 when a province is chosen without a given city.
     */
    private var cityPosition: Int = 0

    /**
     * Holds the province → city → area tree that all three wheels draw their names from.
     */
    private var provinceList = arrayListOf<CityBean>()
    /**
     * Holds the current names and codes for each level. When a higher level changes, the lower
     * levels are cleared and then refilled.
     */
    private val chooseCityBean = ChooseCityBean()

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflating with attachToRoot set to true adds the layout as children of this view, so
     * findViewById finds the wheels at once. The wheel fields must be assigned before
     * initWheelView registers listeners on them.
     */
    init {
        LayoutInflater.from(context).let {
            it.inflate(LayoutIds.cityPickerView, this, true)
            provinceWheelView = findViewById(ViewIds.provinceWheel)
            cityWheelView = findViewById(ViewIds.cityWheel)
            areaWheelView = findViewById(ViewIds.areaWheel)
            initWheelView()
        }
    }

    private fun initWheelView() {

        provinceWheelView.setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelScrolled(wheelView: WheelView?, offset: Int) {}
            override fun onWheelSelected(wheelView: WheelView?, position: Int) {
                // Passing -1 for both city and area makes selectProvince take the first city and
                // that city's first area.
                selectProvince(position, -1, -1)
            }

            override fun onWheelScrollStateChanged(wheelView: WheelView?, state: Int) {}
            override fun onWheelLoopFinished(wheelView: WheelView?) {}
        })

        cityWheelView.setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelScrolled(wheelView: WheelView?, offset: Int) {}
            override fun onWheelSelected(wheelView: WheelView?, position: Int) {
                selectCity(position)
            }

            override fun onWheelScrollStateChanged(wheelView: WheelView?, state: Int) {}
            override fun onWheelLoopFinished(wheelView: WheelView?) {}
        })
        areaWheelView.setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelScrolled(wheelView: WheelView?, offset: Int) {}
            override fun onWheelSelected(wheelView: WheelView?, position: Int) {
                // When the stored indices or the position are out of range, the area fields keep
                // their previous values.
                if (provinceList.size > provincePosition && provinceList[provincePosition].cityList.size > cityPosition && provinceList[provincePosition].cityList[cityPosition].areaList.size > position) {
                    chooseCityBean.area =
                        provinceList[provincePosition].cityList[cityPosition].areaList[position].name
                    chooseCityBean.areaCode =
                        provinceList[provincePosition].cityList[cityPosition].areaList[position].code
                }
                notifyChanged()
            }

            override fun onWheelScrollStateChanged(wheelView: WheelView?, state: Int) {}
            override fun onWheelLoopFinished(wheelView: WheelView?) {}
        })
    }


    private fun notifyChanged() {}

    private fun selectCity(position: Int) {
        // Nothing happens when the city's name equals the one already chosen, so selecting the
        // same city again does not rebuild the area wheel. For example, with cities [A, B] and A
        // chosen, selecting position 1 picks B and loads B's areas.
        if (provinceList.size > provincePosition && provinceList[provincePosition].cityList.size > position && provinceList[provincePosition].cityList[position].name != chooseCityBean.city) {
            cityPosition = position
            chooseCityBean.city = provinceList[provincePosition].cityList[position].name
            chooseCityBean.cityCode = provinceList[provincePosition].cityList[position].code
            // The area fields are cleared first, so a city with no areas ends with an empty area
            // and areaCode instead of the previous city's values.
            chooseCityBean.area = ""
            chooseCityBean.areaCode = ""


            val list = arrayListOf<String>()
            provinceList[provincePosition].cityList[position].areaList.forEachIndexed { index, it ->
                if (index == 0) {
                    chooseCityBean.area = it.name
                    chooseCityBean.areaCode = it.code
                }
                list.add(it.name)
            }

            areaWheelView.setData(list)
        }
        notifyChanged()
    }

    private fun selectProvince(position: Int, city: Int, area: Int) {

        // The comparison is by name. Choosing the same province again changes nothing, though
        // notifyChanged still runs.
        if (provinceList.size > position && provinceList[position].name != chooseCityBean.province) {
            provincePosition = position
            chooseCityBean.province = provinceList[position].name
            chooseCityBean.provinceCode = provinceList[position].code
            val cityList = arrayListOf<String>()
            val areaList = arrayListOf<String>()


            // Lower levels are cleared before they are filled, so a province with no cities ends
            // with empty city and area fields and empty city and area wheels.
            chooseCityBean.city = ""
            chooseCityBean.area = ""
            chooseCityBean.cityCode = ""
            chooseCityBean.areaCode = ""
            if (provinceList.size > position && provinceList[position].cityList.size > 0) {


                // The province wheel always passes -1, which selects index 0. Any other value is
                // used directly as an index and must be below cityList.size, because only the size
                // > 0 check guards it here.
                if (city == -1) {
                    cityPosition = 0
                    chooseCityBean.city = provinceList[position].cityList[0].name
                    chooseCityBean.cityCode = provinceList[position].cityList[0].code
                    provinceList[position].cityList.forEach {
                        cityList.add(it.name)
                    }

                    // If the first city has no areas, the area fields stay empty and the area
                    // wheel gets an empty list.
                    if (provinceList[position].cityList[0].areaList.size > 0) {
                        chooseCityBean.area =
                            provinceList[position].cityList[0].areaList[0].name
                        chooseCityBean.areaCode =
                            provinceList[position].cityList[0].areaList[0].code
                        provinceList[position].cityList[0].areaList.forEach {
                            areaList.add(it.name)
                        }
                    }
                } else {
                    cityPosition = city
                    chooseCityBean.city = provinceList[position].cityList[city].name
                    chooseCityBean.cityCode = provinceList[position].cityList[city].code

                    provinceList[position].cityList.forEach {
                        cityList.add(it.name)
                    }

                    if (provinceList[position].cityList[city].areaList.size > 0) {

                        // When area is -1 the first area is chosen; otherwise area must be below
                        // areaList.size. For example, city = 2 and area = -1 selects
                        // cityList[2].areaList[0].
                        if (area == -1) {
                            chooseCityBean.area =
                                provinceList[position].cityList[city].areaList[0].name
                            chooseCityBean.areaCode =
                                provinceList[position].cityList[city].areaList[0].code
                        } else {
                            chooseCityBean.area =
                                provinceList[position].cityList[city].areaList[area].name
                            chooseCityBean.areaCode =
                                provinceList[position].cityList[city].areaList[area].code
                        }

                        provinceList[position].cityList[city].areaList.forEach {
                            areaList.add(it.name)
                        }
                    }

                }
            }



            // Both wheels are refilled together, so the area wheel never keeps areas from the
            // previously chosen province.
            cityWheelView.setData(cityList)
            areaWheelView.setData(areaList)
        }
        notifyChanged()
    }



    fun setOnCityChangeListener(onCityChangeListener: OnCityChangeListener?) {
    }

    interface OnCityChangeListener {

    }


}
