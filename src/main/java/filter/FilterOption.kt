package filter

import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem

/** An entry of a sort menu: PowerMenu's item, under the names the diary screen gives its title and mark. */
class FilterOption(val name: String, selected: Boolean) : PowerMenuItem(name, selected) {
    var selected: Boolean
        get() = isSelected()
        set(value) = setIsSelected(value)
}

/** Told which sort menu entry was chosen. */
typealias OptionListener<T> = OnMenuItemClickListener<T>
