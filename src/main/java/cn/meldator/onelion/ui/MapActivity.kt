/*
 * Shows the layout and, only on a fresh start, puts a new GeographyMapFragment into its map
 * container.
 */
package cn.meldator.onelion.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.meldator.onelion.databinding.MapActivityLayoutBinding
import cn.meldator.onelion.fragment.GeographyMapFragment
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The earth map on its own screen (the "somewhere" topic): it hosts GeographyMapFragment.
 */
@Route(path = "/app/MapActivity")
class MapActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = MapActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After recreation, such as a rotation, the fragment manager restores the earlier fragment
        // itself. Adding one here as well would stack a second map.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.mapContainer.id, GeographyMapFragment()).commit()
        }
    }
}
