/*
 * Stores offers, with their images and tags, through the ORMLite DAOs of DatabaseHelper and reads
 * them back filtered by tag. saveOffers first clears all three tables, so each save replaces the
 * stored set rather than merging with it. Readers load every offer and filter in memory:
 * getMyOffers keeps offers whose tags name the favourite vehicle's tmaModel and, where PR tags
 * exist, one of its option codes, while getGeneralOffers keeps offers carrying the exact general
 * tag. Database errors are printed and turned into false, an empty list or null instead of being
 * thrown.
 */
package com.cydafen.myseat.oldcode.controller

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.SelectArg
import com.cydafen.myseat.database.DatabaseHelper
import com.cydafen.myseat.database.entities.OfferEntity
import com.cydafen.myseat.database.entities.OfferTagEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity

import java.sql.SQLException

class OfferManager {
    companion object {
        private const val TAG_MY_OFFER_TMA = "tma/"
        private const val TAG_MY_OFFER_PR = "PR/"
        private const val TAG_GENERAL_OFFER_TMA = "MySEATAPPGeneral"
    }

    fun saveOffers(offers: List<OfferEntity>): Boolean {
        try {
            val offerDao = DatabaseHelper.getHelper().offerDao
            val offerImagesDao = DatabaseHelper.getHelper().offerImagesDao
            val offerTagDao = DatabaseHelper.getHelper().offerTagDao

            // removeAllOffers catches its own SQLException, so saving goes on even if clearing
            // failed.
            removeAllOffers()

            for (offer in offers) {

                // createOrUpdate inserts a new row or updates the one with the same id, while
                // images and tags below use create, which only inserts.
                offerDao.createOrUpdate(offer)

                offer.imagesList?.let {
                    offerImagesDao.create(it)
                }
                offer.tag?.let {
                    offerTagDao.create(it)
                }
            }
        } catch (e: SQLException) {
            // The failure is logged and false is returned, so callers learn that saving stopped.
            e.printStackTrace()
            // Offers written before the failing one stay in the database.
            return false
        }
        return true
    }

    fun getAllOffers(): List<OfferEntity> {
        val userOffers = mutableListOf<OfferEntity>()
        try {
            val offers = DatabaseHelper.getHelper().offerDao.queryForAll()
            userOffers.addAll(offers)

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        // After a query failure this is the empty list, since addAll runs only when the query
        // succeeds.
        return userOffers
    }

    fun getMyOffers(favouriteVehicle: UserVehiclesEntity): List<OfferEntity> {
        val userOffers = mutableListOf<OfferEntity>()
        try {
            val offers = DatabaseHelper.getHelper().offerDao.queryForAll()
            val filteredOffers = filterMyOffers(offers, favouriteVehicle)
            userOffers.addAll(filteredOffers)

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return userOffers
    }

    /**
     * An offer qualifies through any tag containing "tma/" whose remainder, with every "tma/"
     * removed, equals the vehicle's tmaModel exactly; for example, "tma/ABC" yields "ABC". If the
     * offer has no "PR/" tags it is kept; otherwise the vehicle must also have a matching option
     * code. The LinkedHashSet behind mutableSetOf keeps each offer once, in list order, even when
     * several tags match.
     */
    private fun filterMyOffers(
        offerList: List<OfferEntity>,
        favouriteVehicle: UserVehiclesEntity
    ): List<OfferEntity> {
        val set = mutableSetOf<OfferEntity>()
        if (offerList.isNotEmpty())
            for (offer in offerList) {
                for (tag in offer.tag) {
                    if (tag.tagValue.contains(TAG_MY_OFFER_TMA)) {
                        val tma = tag.tagValue.replace(TAG_MY_OFFER_TMA, "")
                        if (tma.contentEquals(favouriteVehicle.tmaModel)) {
                            val prTagList = getPRTagList(offer)
                            if (prTagList.isEmpty() || vehicleHasPRList(prTagList, favouriteVehicle)) {
                                set.add(offer)
                            }
                        }
                    }
                }
            }
        return set.toList()
    }

    private fun getPRTagList(offer: OfferEntity) : List<OfferTagEntity> {
        val prTagList = mutableListOf<OfferTagEntity>()

        for (tagEntity in offer.tag) {
            if (tagEntity.tagValue.contains(TAG_MY_OFFER_PR)) {
                prTagList.add(tagEntity)
            }
        }
        return prTagList
    }

    /**
     * Returns true as soon as any option code in the vehicle's manuals equals any PR tag with
     * "PR/" removed; for example, tag "PR/X1" matches option code "X1". A null manuals list or no
     * match gives false.
     */
    private fun vehicleHasPRList(prTagList: List<OfferTagEntity>, favouriteVehicle: UserVehiclesEntity): Boolean {
        favouriteVehicle.vehicleManualsEntity?.let {
            for (vehicleManualsEntity in it) {
                for (tag in prTagList) {
                    val pr = tag.tagValue.replace(TAG_MY_OFFER_PR, "")
                    if (pr.contentEquals(vehicleManualsEntity.optionCode)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun getGeneralOffers(): List<OfferEntity> {
        val userOffers = mutableListOf<OfferEntity>()
        try {
            val offers = DatabaseHelper.getHelper().offerDao.queryForAll()
            val filteredOffers = filterGeneralOffers(offers)
            userOffers.addAll(filteredOffers)

        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return userOffers
    }

    private fun filterGeneralOffers(offerList: List<OfferEntity>): List<OfferEntity>{
        val set = mutableSetOf<OfferEntity>()
        if (offerList.isNotEmpty())
            for (offer in offerList) {
                for (tag in offer.tag) {
                    // Unlike the tma check, the whole tag value must equal the constant here, not
                    // just contain it.
                    if (tag.tagValue == TAG_GENERAL_OFFER_TMA) {
                        set.add(offer)
                    }
                }
            }
        return set.toList()
    }


    fun removeAllOffers(){
        try {
            val offerDao = DatabaseHelper.getHelper().offerDao
            val offerImagesDao = DatabaseHelper.getHelper().offerImagesDao
            val offerTagDao = DatabaseHelper.getHelper().offerTagDao

            removeAllData(offerDao)
            removeAllData(offerImagesDao)
            removeAllData(offerTagDao)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    /**
     * Loads every row and deletes them as one collection; its own catch means a failure on one
     * table does not stop the others being cleared.
     */
    private fun <T, I> removeAllData(dao: Dao<T, I>){
        try {
            dao.delete(dao.queryForAll());
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    fun getOfferFromTag(tag: String?): OfferEntity? {
        var offerEntity: OfferEntity? = null
        if (tag != null) {
            try {
                val builder = DatabaseHelper.getHelper().offerTagDao.queryBuilder()
                // SelectArg passes the tag as a bound query argument, and the match is on the
                // whole tag value.
                val offerTags = builder.where().eq(OfferTagEntity.FIELD_TAG_VALUE, SelectArg(tag)).query()
                if (offerTags.isNotEmpty())
                    // Only the first matching tag's offer is used; a null tag, no match or a query
                    // failure leaves the result null.
                    offerEntity = offerTags[0].offerEntity

            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }
        return offerEntity
    }
}
