/*
 * Reads and writes dealer rows through the ORMLite dealer DAO from DatabaseHelper, and ties a
 * chosen favourite dealer to the stored user profile. getFavouriteDealer resolves that favourite,
 * and getDealersByDistance and getDealersInBounds place it ahead of the other matches. Most
 * methods are static synchronized on the class, so they run one at a time with each other;
 * getAllDealers and getDealerEntityFromResponse are not. Multi-row writes go through
 * TransactionManager.callInTransaction. Database errors are logged and turned into null, false or
 * a list rather than thrown to the caller.
 */
package com.cydafen.myseat.oldcode.controller;

import android.location.Location;

import com.google.android.gms.maps.model.LatLngBounds;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.DealerEntity;
import com.cydafen.myseat.database.entities.UserEntity;
import com.cydafen.myseat.database.entities.comparator.DealerComparator;
import com.cydafen.myseat.database.entities.comparator.DealerComparatorWithoutOrderFav;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.services.model.Dealers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class DealerManager {

    private static final String TAG = DealerManager.class.getSimpleName();

    /**
     * Resolves the favourite in two steps. The dealer id stored on the first user profile wins.
     * When that id is null or empty, the first dealer row whose isFavorite column is true is used
     * instead. Returns null when neither lookup matches or any exception is thrown.
     */
    public static synchronized DealerEntity getFavouriteDealer() {
        DealerEntity dealerEntity = null;

        try {

            final QueryBuilder<DealerEntity, Integer> dealerQueryBuilder = DatabaseHelper.getHelper()
                                                                                         .getDealerDao()
                                                                                         .queryBuilder();
            final QueryBuilder<UserEntity, Integer> profileQueryBuilder = DatabaseHelper.getHelper()
                                                                                        .getUserProfileDao()
                                                                                        .queryBuilder();

            // The empty string stands for "no profile id", which sends control to the isFavorite
            // branch below.
            String partnerId = "";
            try {
                // queryForFirst gives null when no profile row exists. The getDealerId call then
                // throws, the empty handler catches it, and partnerId stays empty.
                final UserEntity entity = profileQueryBuilder.queryForFirst();
                partnerId = entity.getDealerId();
            } catch (Exception ex) {} // no stored profile: fall back to the dealer flagged as favourite

            // A null id and an empty id are treated alike: both fall back to the flag lookup.
            if (partnerId != null && !partnerId.isEmpty()) {
                final PreparedQuery<DealerEntity> dealerQuery = dealerQueryBuilder.where()
                                                                                  .eq("partnerId",
                                                                                        partnerId)
                                                                                  .prepare();
                // If the profile names a partnerId that has no dealer row, the result is null and
                // the isFavorite flag is not consulted.
                dealerEntity = DatabaseHelper.getHelper().getDealerDao().queryForFirst(dealerQuery);
            } else {
                final PreparedQuery<DealerEntity> dealerQuery = dealerQueryBuilder.where()
                                                                                  .eq("isFavorite",
                                                                                        true)
                                                                                  .prepare();
                dealerEntity = DatabaseHelper.getHelper().getDealerDao().queryForFirst(dealerQuery);
            }
        }
        catch (final Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
        }
        return dealerEntity;
    }

    /**
     * Returns true only for a positive row count. A failing count is logged and also reported as
     * false, so callers see an error the same way as an empty table.
     */
    public static synchronized boolean hasDealers() {
        try {
            return DatabaseHelper.getHelper().getDealerDao().countOf() > 0 ? true : false;
        }
        catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * The query result replaces the list built here, so a successful call returns every dealer row
     * ordered by DealerComparator for location. The favourite-only list is returned only when the
     * query throws.
     */
    public static synchronized List<DealerEntity> getDealers(final Location location) {
        List<DealerEntity> dealers = new ArrayList<DealerEntity>();

        final DealerEntity item = getFavouriteDealer();
        if (item != null) dealers.add(item);

        try {
            final QueryBuilder<DealerEntity, Integer> queryBuilder = DatabaseHelper.getHelper()
                                                                                   .getDealerDao()
                                                                                   .queryBuilder();
            PreparedQuery<DealerEntity> dealerQuery = queryBuilder.prepare();
            dealers = DatabaseHelper.getHelper().getDealerDao().query(dealerQuery);
            Collections.sort(dealers, new DealerComparator(location));
        }
        catch (final SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return dealers;
    }

    /**
     * Selects dealers whose latitude and longitude both fall in the box from bounds.southwest to
     * bounds.northeast. When a favourite with a partnerId is given, that dealer is excluded, so
     * getDealersInBounds can prepend it without listing it twice. The comparator is chosen by
     * whether favDealer is null.
     */
    private static synchronized List<DealerEntity> getDealersIn(final LatLngBounds bounds,
                                                                final Location location,
                                                                final DealerEntity favDealer) {
        List<DealerEntity> dealers = new ArrayList<DealerEntity>();
        try {
            final QueryBuilder<DealerEntity, Integer> queryBuilder = DatabaseHelper.getHelper()
                                                                                   .getDealerDao()
                                                                                   .queryBuilder();

                // between matches only when southwest <= value <= northeast on each axis. Example:
                // a longitude range of 10 to 20 keeps a dealer at 15 and drops one at 25.
                final Where<DealerEntity, Integer> whereBuilder = queryBuilder.where()
                                                                       .between("latitude",
                                                                         bounds.southwest.latitude,
                                                                         bounds.northeast.latitude)
                                                                       .and()
                                                                       .between("longitude",
                                                                         bounds.southwest.longitude,
                                                                         bounds.northeast.longitude);

                List<DealerEntity> dealersFound = null;

                 // The exclusion needs a non-null partnerId. A favourite without one gets the
                 // unfiltered query, yet DealerComparator is still used below because favDealer
                 // itself is non-null.
                 if (favDealer != null && favDealer.getPartnerId() != null) {

                    // not() negates the following eq, so the full clause reads: latitude between
                    // AND longitude between AND NOT partnerId = id.
                    dealersFound = whereBuilder.and().not().eq("partnerId", favDealer.getPartnerId()).query();
                 }
                 else {
                    dealersFound = whereBuilder.query();
                 }

                 if (dealersFound != null) {
                    dealers.addAll(dealersFound);
                 }

                if (favDealer != null) {
                    Collections.sort(dealers, new DealerComparator(location));
                } else {
                    Collections.sort(dealers,
                                     new DealerComparatorWithoutOrderFav(location));
                }

        }
        catch (final SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return dealers;
    }

    /**
     * Not synchronized, unlike its neighbours. Returns queryForAll's rows unsorted, or an empty
     * list when the query fails.
     */
    public static List<DealerEntity> getAllDealers() {
        List<DealerEntity> list = new ArrayList<DealerEntity>();
        try {
            list = DatabaseHelper.getHelper().getDealerDao().queryForAll();
        } catch (final SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return list;
    }

    /**
     * Starts with the favourite, whatever its distance, then appends each dealer from getDealers
     * whose location lies within meters of location, measured by Location.distanceTo in metres.
     * Example: with meters 5000, a dealer 3200 m away is kept and one 5001 m away is dropped. With
     * a null location, only the favourite can be returned.
     */
    public static synchronized List<DealerEntity> getDealersByDistance(final Location location, final int meters) {
        final List<DealerEntity> dealersAll = getDealers(location);
        final List<DealerEntity> dealers = new ArrayList<DealerEntity>();
        final DealerEntity item = getFavouriteDealer();
        if (item != null) dealers.add(item);
        if (dealersAll != null && !dealersAll.isEmpty()) {
            for (final DealerEntity dealerEntity : dealersAll) {
                final Location dealerLocation = dealerEntity.getLocation();
                // Dealers without a stored location are skipped rather than treated as zero
                // distance.
                if (dealerLocation != null && location != null) {
                    final float distance = dealerLocation.distanceTo(location);
                    // contains uses DealerEntity's equals. The favourite is skipped here only if
                    // equals treats the separately loaded instance as the same dealer.
                    if (distance <= meters && !dealers.contains(dealerEntity)) {
                        dealers.add(dealerEntity);
                    }
                }
            }
        }
        return dealers;
    }

    /**
     * The favourite is included even when it lies outside bounds, and it always comes first; the
     * in-bounds dealers follow in comparator order.
     */
    public static synchronized List<DealerEntity> getDealersInBounds(final Location location, final LatLngBounds bounds) {
        final List<DealerEntity> dealers = new ArrayList<DealerEntity>();

        final DealerEntity favDealer = getFavouriteDealer();
        if (favDealer != null)  dealers.add(favDealer);

        dealers.addAll(getDealersIn(bounds, location, favDealer));
        return dealers;
    }

    /**
     * Passing null disables the partnerId exclusion and selects DealerComparatorWithoutOrderFav
     * for the ordering.
     */
    public static synchronized List<DealerEntity> getDealersInBoundsWithoutFav(final Location location, final LatLngBounds bounds) {
        final List<DealerEntity> dealers = new ArrayList<DealerEntity>();

        dealers.addAll(getDealersIn(bounds, location, null));
        return dealers;
    }

    /**
     * Wrapping the input in % turns it into a substring match over address, zipcode, city or name.
     * Example: "12" matches zipcode "12345" and an address containing "12". A % or _ inside the
     * input acts as a wildcard, and a null input becomes the text "%null%". The result is
     * unsorted, or an empty list on failure.
     */
    public static synchronized List<DealerEntity> getDealersByName(final String address) {
        final String filter = "%" + address + "%";
        List<DealerEntity> dealers = new ArrayList<DealerEntity>();
        try {
            final QueryBuilder<DealerEntity, Integer> queryBuilder = DatabaseHelper.getHelper()
                    .getDealerDao()
                    .queryBuilder();
            PreparedQuery<DealerEntity> query = queryBuilder.where()
                    .like("address", filter)
                    .or()
                    .like("zipcode", filter)
                    .or()
                    .like("city", filter)
                    .or()
                    .like("name", filter)
                    .prepare();
            dealers = DatabaseHelper.getHelper().getDealerDao().query(query);
        }
        catch (final SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return dealers;
    }

    /**
     * Uses the same four-column substring filter as getDealersByName, then sorts with
     * DealerComparator for location. The query result replaces the list holding the favourite,
     * which is returned only if the query throws.
     */
    public static synchronized List<DealerEntity> searchDealers(final String address, final Location location) {
        final String filter = "%" + address + "%";
        List<DealerEntity> dealers = new ArrayList<DealerEntity>();

        final DealerEntity item = getFavouriteDealer();
        if (item != null) dealers.add(item);

        try {
            final QueryBuilder<DealerEntity, Integer> queryBuilder = DatabaseHelper.getHelper()
                                                                                   .getDealerDao()
                                                                                   .queryBuilder();
            PreparedQuery<DealerEntity> query = queryBuilder.where()
                                                            .like("address",
                                                                  filter)
                                                            .or()
                                                            .like("zipcode",
                                                                  filter)
                                                            .or()
                                                            .like("city", filter)
                                                            .or()
                                                            .like("name", filter)
                                                            .prepare();
            dealers = DatabaseHelper.getHelper().getDealerDao().query(query);
            Collections.sort(dealers, new DealerComparator(location));
        }
        catch (final SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return dealers;
    }

    /**
     * Returns the first dealer whose partnerId equals the argument, or null when there is none or
     * the query fails.
     */
    public static synchronized DealerEntity getDealerFromId(final String partnerID) {
        DealerEntity dealer = null;
        try {
            final QueryBuilder<DealerEntity, Integer> queryBuilder = DatabaseHelper.getHelper()
                                                                                   .getDealerDao()
                                                                                   .queryBuilder();

            dealer = queryBuilder.where().eq("partnerId", partnerID).queryForFirst();
        }
        catch (final SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return dealer;
    }

    /**
     * The profile's dealerId is set first, outside any transaction, so getFavouriteDealer will
     * find this dealer by partnerId. Then, in one transaction, existing isFavorite flags are
     * cleared and this dealer is stored with the flag set. With no profile row, only the flag is
     * written, which is what getFavouriteDealer's fallback reads.
     */
    public static synchronized void saveFavoriteDealer(final DealerEntity dealerEntity) {
        if (dealerEntity != null) {
            try {

                final UserEntity profile = DatabaseHelper.getHelper()
                                                   .getUserProfileDao()
                                                   .queryBuilder().queryForFirst();

                if (profile != null) {
                    profile.setDealerId(dealerEntity.getPartnerId());
                    // This write is not part of the transaction below, so it stays in place even
                    // if the transaction fails.
                    DatabaseHelper.getHelper().getUserProfileDao().createOrUpdate(profile);
                }

                TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(), new Callable<Object>() {

                    public Object call() throws Exception {
                        // Clearing must come before setFavorite and createOrUpdate. In the other
                        // order, the bulk update would also reset the row just flagged, if that
                        // row is already stored.
                        removeFavoriteDealer();
                        dealerEntity.setFavorite(true);
                        DatabaseHelper.getHelper().getDealerDao().createOrUpdate(dealerEntity);
                        return null;
                    }
                });
            }
            catch (final SQLException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * An unknown partnerId finds no dealer, and the profile and the flags are then left untouched.
     */
    public static synchronized void saveFavoriteDealer(final String dealerId) {
        final DealerEntity dealerEntity = getDealerFromId(dealerId);
        if (dealerEntity != null) {
            saveFavoriteDealer(dealerEntity);
        }
    }

    /**
     * Issues a single UPDATE that sets isFavorite to false wherever it is true. The profile's
     * dealerId is not cleared, so getFavouriteDealer still returns the profile's dealer
     * afterwards.
     */
    public static synchronized void removeFavoriteDealer() {
        try {
            final Dao<DealerEntity, Integer> dao = DatabaseHelper.getHelper().getDealerDao();
            final UpdateBuilder<DealerEntity, Integer> updateBuilder = dao.updateBuilder();
            updateBuilder.updateColumnValue("isFavorite", false);
            updateBuilder.where().eq("isFavorite", true);
            PreparedUpdate<DealerEntity> preparedUpdate = updateBuilder.prepare();
            dao.update(preparedUpdate);
        }
        catch (final SQLException sqlException) {
            Log.e(TAG, sqlException.getMessage());
        }
    }

    /**
     * Each entity is inserted or updated inside one transaction, so a failure rolls back the whole
     * batch and the method returns false. The Callable's return value is ignored. An empty list
     * commits nothing and returns true.
     */
    public static synchronized boolean storeDealers(final List<DealerEntity> dealers) {
        try {
            TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(), new Callable<Object>() {

                public Object call() throws Exception {
                    for (final DealerEntity entity : dealers) {
                        DatabaseHelper.getHelper().getDealerDao().createOrUpdate(entity);
                    }
                    return true;
                }

            });
            return true;
        }
        catch (final SQLException sqlException) {
            Log.e(TAG, sqlException.getMessage());
        }
        return false;
    }

    /**
     * Loads every row and deletes them one by one through removeDealer, stopping at the first
     * false. removeDealer catches its own errors, so the Callable still returns normally in that
     * case and rows deleted before the stop are committed. Boolean.TRUE.equals turns the
     * Callable's result into the return value; an empty table yields true.
     */
    public static synchronized boolean removeAllDealers() {
        try {
            final Object result = TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(), new Callable<Object>() {

                public Object call() throws Exception {
                    final List<DealerEntity> items = DatabaseHelper.getHelper().getDealerDao().queryForAll();
                    for (final DealerEntity entity : items) {
                        if (!removeDealer(entity)) return false;
                    }
                    return true;
                }

            });
            return Boolean.TRUE.equals(result);
        }
        catch (final SQLException sqlException) {
            Log.e(TAG, sqlException.getMessage());
        }
        return false;
    }

    /**
     * Deletes the row matching the entity through its own callInTransaction. Returns true when
     * that call completes, or false after logging an SQLException.
     */
    private static synchronized boolean removeDealer(final DealerEntity dealerEntity) {

        try {
            TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(), new Callable<Object>() {

                public Object call() throws Exception {
                    DatabaseHelper.getHelper().getDealerDao().delete(dealerEntity);
                    return true;
                }

            });
            return true;
        }
        catch (final SQLException sqlException) {
            Log.e(TAG, sqlException.getMessage());
        }
        return false;
    }

    /**
     * Copies a service response into a new, unsaved entity. Some field names differ: street
     * becomes address, phone1 becomes phone, workshop becomes timetable, and countryCode becomes
     * country. The favourite flag is not set here. No database access takes place, which is why
     * the method is not synchronized.
     */
    public static DealerEntity getDealerEntityFromResponse(final Dealers d) {
        final DealerEntity entity = new DealerEntity();
        entity.setPartnerId(d.getPartnerId());
        entity.setLatitude(d.getLatitude());
        entity.setLongitude(d.getLongitude());
        entity.setAddress(d.getStreet());
        entity.setCity(d.getCity());
        entity.setZipCode(d.getZipCode());
        entity.setPhone(d.getPhone1());
        entity.setTimetable(d.getWorkshop());
        entity.setEmail(d.getEmail());
        entity.setName(d.getName());
        entity.setType(d.getType());
        entity.setCountry(d.getCountryCode());
        entity.setOfferSubscription(d.getOfferSubscription());
        return entity;
    }

    /**
     * Returns the first dealer under DealerComparator's order for location, or null when the table
     * is empty or the query fails.
     */
    public static synchronized DealerEntity getNearestDealer(final Location location) {
        try {
            final List<DealerEntity> dealers = DatabaseHelper.getHelper().getDealerDao().queryForAll();
            Collections.sort(dealers, new DealerComparator(location));
            if (dealers != null && dealers.size() > 0) {
                return dealers.get(0);
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }

        return null;
    }

}
