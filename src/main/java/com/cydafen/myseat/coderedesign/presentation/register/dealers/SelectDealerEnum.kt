/*
 * Selection modes, Serializable so SelectDealerActivity can carry them in intent extras.
 */
package com.cydafen.myseat.coderedesign.presentation.register.dealers

import java.io.Serializable

enum class SelectDealerEnum : Serializable {
    FROM_HOME,
    FROM_NO_DEALER_EXISTS,
    STANDARD,
    RETURN_DEALER_AND_NO_CHANGE_FAV
}
