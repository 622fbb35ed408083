package com.elverel.speedify.libs

import com.elverel.toolkit.consent.ConsentManager
import com.elverel.toolkit.usecase.ISetupInitializer
import java.util.Locale

// GDPR region from the default locale; ads allowed by the stored privacy agreement
object GdprChecker {

    fun isGdprRegion(): Boolean {
        // Uppercased so that locale countries match the list keys in either case.
        val country = Locale.getDefault().country.uppercase()
        // The list keys the United Kingdom as "UK"
        return ConsentManager.getEuropeanList().containsKey(if (country == "GB") "UK" else country)
    }

    /**
     * Personalized ads follow the same agreement flag; there is no separate opt-in.
     */
    fun canShowAds(): Boolean = AppPreferences.get(ISetupInitializer.APPLICATION).isPrivacyAgreed()

    fun canShowPersonalizedAds(): Boolean = canShowAds()
}
