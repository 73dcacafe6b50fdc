/*
 * Extension functions on GarageActivity that send garage analytics events through trackEvent. Each
 * one counts the cars as the number of UserVehiclesEntityView items in the shown list, so header
 * rows are left out of the count. The count is sent as a string in both the screenName and
 * numberOfCars entries. The two list-based helpers accept a null list and treat it as zero cars.
 * trackEventListCheckCompatibility also records an "ExternalPage" screen view after its event.
 */
package com.cydafen.myseat.coderedesign.presentation.garage

import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.database.entities.UserVehiclesEntity

fun GarageActivity.trackVehicleClicked(vehicleSelected: UserVehiclesEntity, lastVehicleSelected: UserVehiclesEntity, list: List<BaseItem>) {
		val vehiclesList = list.filterIsInstance<UserVehiclesEntityView>()
		// An empty list yields "0", the same as size.toString(). For example, a header plus three
		// vehicle items gives "3", so screenName becomes "Home_3".
		val size = when {
			vehiclesList.isNotEmpty() -> vehiclesList.size.toString()
			else -> "0"
		}

		// The event name depends only on the paired state of the newly selected vehicle, not on
		// the previous one.
		val eventName = when {
			vehicleSelected.isPaired -> "changecarselect"
			else -> "carSelectedUnpaired"
		}

		// A null carCode is sent as an empty string. The previous vehicle is passed separately as
		// lastCarSelectedInfo.
		trackEvent(
				eventName = eventName,
				data = hashMapOf(
						"screenName" to "Home_" + size,
						"numberOfCars" to size,
						"cartmaimg" to (vehicleSelected.carCode ?: "")
				),
				appsFlyerExportEventA = true,
				lastCarSelectedInfo = lastVehicleSelected
		)
	}

fun GarageActivity.trackEventList(list: List<BaseItem>?){
		val vehiclesList = list?.filterIsInstance<UserVehiclesEntityView>()
		val size = when {
			// The "== true" check sends a null list down the "0" branch along with an empty one.
			vehiclesList?.isNotEmpty() == true -> vehiclesList.size.toString()
			else -> "0"
		}

		when {
			// With cars present, screenName has no underscore (for example, "Garage2") and three
			// export flags are set. With no cars, the event is "InitAddNewCar" on "Garage_Empty"
			// with only appsFlyerExportEventA set.
			vehiclesList?.isNotEmpty() == true -> trackEvent(
					eventName = "InitAddCar",
					data = hashMapOf(
							"screenName" to "Garage" + size,
							"numberOfCars" to size
					),
					appsFlyerExportEventA = true,
					appsFlyerExportEventC = true,
					appsFlyerExportEventV = true
			)

			else -> trackEvent(
					eventName = "InitAddNewCar",
					data = hashMapOf(
							"screenName" to "Garage_Empty",
							"numberOfCars" to size
					),
					appsFlyerExportEventA = true
			)
		}
	}

fun GarageActivity.trackEventListCheckCompatibility(list: List<BaseItem>?){
		val vehiclesList = list?.filterIsInstance<UserVehiclesEntityView>()
		val size = when {
			vehiclesList?.isNotEmpty() == true -> vehiclesList.size.toString()
			else -> "0"
		}
		trackEvent(
				eventName = "CheckCompatibility",
				data = hashMapOf(
						"screenName" to "Check_compatibility",
						"numberOfCars" to size
				),
				appsFlyerExportEventA = true,
				appsFlyerExportEventC = true,
				appsFlyerExportEventV = true
		)
		// This screen view is always recorded after the CheckCompatibility event, whatever the car
		// count.
		trackScreen(
				SeatAnalyticsScreen(
						screenName = "ExternalPage",
						contentSection = "Add Car"
				)
		)
	}
