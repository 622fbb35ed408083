package com.elverel.speedify.libs

// Marker shared by the rows of the app's lists.
interface ListItem

/**
 * iconRes is a resource id; name is shown as given.
 */
class AppItem(val iconRes: Int, val name: String) : ListItem

// Header row of one country in the server list.
class CountryItem(val country: String) : ListItem
