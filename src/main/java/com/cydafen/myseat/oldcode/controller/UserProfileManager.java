/*
 * Keeps a single user profile in the local database and treats the first row of the user table as
 * the current user. Server customer data is mapped onto that stored entity, so fields the server
 * does not send are kept. The mapped entity is persisted separately through createOrUpdateUser,
 * which saves the email and phone rows before the user row. The START_FLOW preference changes how
 * the phone is handled. Logout clears vehicles, notifications, POIs, reports, cached timestamps
 * and several tables, but keeps a profile row that holds only the username and avatar.
 */
package com.cydafen.myseat.oldcode.controller;

import com.j256.ormlite.dao.Dao;
import com.cydafen.myseat.coderedesign.domain.viewentity.general.UserAvatarData;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.StringsFileNameEntity;
import com.cydafen.myseat.database.entities.UserAddressEntity;
import com.cydafen.myseat.database.entities.UserEmailEntity;
import com.cydafen.myseat.database.entities.UserEntity;
import com.cydafen.myseat.database.entities.UserPhoneEntity;
import com.cydafen.myseat.oldcode.presenter.BaseView;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.services.endpoints.response.CustomerResponse;
import com.cydafen.myseat.services.model.CustomerAddress;
import com.cydafen.myseat.services.model.CustomerDetail;
import com.cydafen.myseat.services.model.CustomerEmail;
import com.cydafen.myseat.services.model.CustomerPhone;

import java.sql.SQLException;
import java.util.List;

public class UserProfileManager {
    private static final String TAG = UserProfileManager.class.getSimpleName();
    private static final int VIN_FIRST_COLUMN = 0;
    /**
     * Used only by removeUserDataOnLogOut, the one instance method. The static methods do not need
     * it.
     */
    private NotificationsManager notificationsManager;

    public UserProfileManager(NotificationsManager notificationsManager) {
        this.notificationsManager = notificationsManager;
    }

    /**
     * Java string concatenation turns a null part into the text "null". For example, name "Ana"
     * with a null surname gives "Ana null".
     */
    public static String getNameAndSurname() {
        UserEntity userItem = UserProfileManager.getUserProfile();
        return userItem != null ? (userItem.getName1() + " " + userItem.getSurname1()) : null;
    }

    public static String getUserName() {
        UserEntity userItem = UserProfileManager.getUserProfile();
        return userItem != null ? (userItem.getName1()) : null;
    }

    public static String getUserId() {
        UserEntity userItem = UserProfileManager.getUserProfile();
        return userItem != null ? userItem.getUsername() : null;
    }

    public static synchronized String getAvatar() {
        UserEntity userItem = UserProfileManager.getUserProfile();
        return userItem != null ? userItem.getAvatar() : null;
    }

    /**
     * Three outcomes: null when there is no profile, "" when the profile has no email entity or
     * address, and the address otherwise.
     */
    public static String getUserEmail() {
        UserEntity userItem = UserProfileManager.getUserProfile();
        if (userItem != null) {
            UserEmailEntity email = userItem.getEmail();
            return (email != null && email.getAddress() != null) ? (email.getAddress()) : "";
        }
        return null;
    }

    /**
     * Returns null when the table is empty or the query fails, in which case the error is logged.
     * It is synchronized on the class, like getAvatar, updateUserProfile and updateUserAvatar.
     * Calls from those methods re-enter the same lock, because intrinsic locks are reentrant.
     */
    public static synchronized UserEntity getUserProfile() {
        UserEntity userProfile = null;
        Dao<UserEntity, Integer> dao = null;
        try {
            dao = DatabaseHelper.getHelper().getUserProfileDao();
            // Get the user, that should be the first element from the database
            List<UserEntity> userProfileList = dao.queryForAll();
            if (!userProfileList.isEmpty()) {
                userProfile = userProfileList.get(0);
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        return userProfile;
    }

    /**
     * Wraps the same first-row query in a GenericDatabaseTask. Here SQLException is not caught; it
     * is thrown out of onAction to the task. The result, possibly null, is handed to the listener
     * in onResultsReturned.
     */
    public static GenericDatabaseTask<UserEntity> getUserProfileAsync(final BaseView context, final OnDatabaseResultsListener<UserEntity> onDatabaseResultsListener) {
        return new GenericDatabaseTask<>(context, new OnDatabaseAction<UserEntity>() {

            @Override
            public UserEntity onAction() throws SQLException {
                UserEntity userProfile = null;
                Dao<UserEntity, Integer> dao = DatabaseHelper.getHelper().getUserProfileDao();
                // Get the user, that should be the first element from the database
                List<UserEntity> userProfileList = dao.queryForAll();
                if (!userProfileList.isEmpty()) {
                    userProfile = userProfileList.get(0);
                }
                return userProfile;
            }

            @Override
            public void onResultsReturned(UserEntity returnObject) {
                onDatabaseResultsListener.onDatabaseResults(returnObject);
            }
        });
    }

    /**
     * Does nothing when the table is empty. ORMLite update matches the row by the entity's id, so
     * the item must already carry the stored id.
     */
    public static synchronized void updateUserProfile(UserEntity item) {
        Dao<UserEntity, Integer> dao = null;
        try {
            dao = DatabaseHelper.getHelper().getUserProfileDao();
            // Only update, do not create. This way it will never be more than one.
            List<UserEntity> userEntity = dao.queryForAll();
            if (!userEntity.isEmpty()) {
                dao.update(item);
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * During START_FLOW, a user with a phone is deleted and then recreated as a blank entity that
     * keeps only the phone. It is saved through createOrUpdateUser, which also writes the phone
     * row. In every other case the row is simply deleted. With no profile, nothing happens.
     */
    public static void deleteUser() {
        try {
            Dao<UserEntity, Integer> userDao = DatabaseHelper.getHelper().getUserProfileDao();
            UserEntity user = getUserProfile();
            if (user != null) {
                UserPhoneEntity phoneNumber = user.getPhone();
                Boolean startFlow = SharedPreferencesManager.getBooleanValue("START_FLOW", false);
                if (startFlow && phoneNumber != null) {
                    userDao.delete(user);
                    UserEntity user_remain = new UserEntity();
                    user_remain.setPhone(phoneNumber);
                    createOrUpdateUser(user_remain);
                } else {
                    userDao.delete(user);
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * The delete runs before the create, so the user table ends with one row. That row holds only
     * the avatar and username; the name, email, phone and address links are dropped.
     */
    private static void deleteUserExceptUsernameAndAvatar() {
        try {
            UserEntity user = getUserProfile();
            if (user != null) {
                Dao<UserEntity, Integer> userDao = DatabaseHelper.getHelper().getUserProfileDao();
                // Keep the avatar and user_name related to the profile  picture
                UserEntity newUser = new UserEntity();
                newUser.setAvatar(user.getAvatar());
                newUser.setUsername(user.getUsername());
                userDao.delete(user);
                userDao.create(newUser);
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Email and phone are saved before the user, and each has its own try/catch. A failure there
     * is logged, and the user row is still written.
     */
    public static void createOrUpdateUser(UserEntity item) {
        try {
            Dao<UserEntity, Integer> dao = DatabaseHelper.getHelper().getUserProfileDao();
            emailCreateOrUpdate(item);
            phoneCreateOrUpdate(item);
            dao.createOrUpdate(item);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * No-op when there is no profile. The avatar and default flag are saved immediately with
     * createOrUpdate.
     */
    public static synchronized void updateUserAvatar(UserAvatarData userAvatar) {
        UserEntity currentUser = UserProfileManager.getUserProfile();
        if (currentUser != null) {
            currentUser.setAvatar(userAvatar.getAvatar());
            currentUser.setDefaultAvatar(userAvatar.isDefaultAvatar());
            try {
                Dao<UserEntity, Integer> userDao = DatabaseHelper.getHelper().getUserProfileDao();
                userDao.createOrUpdate(currentUser);
            } catch (SQLException e) {
                Log.v(TAG, "Error while updating user avatar");
                Log.e(TAG, e.getMessage());
            }
        }
    }

    private static void emailCreateOrUpdate(UserEntity item) {
        try {
            Dao<UserEmailEntity, Integer> dao = DatabaseHelper.getHelper().getUserProfileEmailDao();
            dao.createOrUpdate(item.getEmail());
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private static void phoneCreateOrUpdate(UserEntity item) {
        try {
            Dao<UserPhoneEntity, Integer> dao = DatabaseHelper.getHelper().getUserProfilePhoneDao();
            dao.createOrUpdate(item.getPhone());
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Starts from the stored profile, so its id and avatar fields survive. It does not save
     * anything; the caller must persist the result. As a side effect it sets the global app
     * country and language. The response's data must be non-null. During START_FLOW the response
     * phone is ignored, and only a phone object is guaranteed to exist.
     */
    public static UserEntity getUserEntityFromUserResponse(CustomerResponse response) {
        UserEntity user = UserProfileManager.getUserProfile();
        if (user == null) {
            // User profile does not exist yet
            user = new UserEntity();
        }
        CustomerDetail customerDetail = response.getData().getCustomerDetail();
        user.setName1(customerDetail.getName());
        user.setSurname1(customerDetail.getSurname());
        user.setSurname2(customerDetail.getSurname2());
        user.setEmail(getUserEmailEntity(user, customerDetail.getEmails()));
        Boolean startFlow = SharedPreferencesManager.getBooleanValue("START_FLOW", false);
        if (startFlow) {
            UserPhoneEntity phone = user.getPhone();
            phone = phone == null ? new UserPhoneEntity() : phone;
            user.setPhone(phone);
        } else {
            user.setPhone(getUserPhoneEntity(user, customerDetail.getPhone()));
        }
        user.setAddress(getUserAddressEntity(user, customerDetail.getAddresses()));
        user.setUsername(customerDetail.getUsername());
        ApplicationUtils.setAppCountry(customerDetail.getCountryCode());
        ApplicationUtils.setAppLanguage(customerDetail.getLanguage());
        user.setDealerId(customerDetail.getPreferredDealer());
        user.setTreatment(customerDetail.getTreatment());
        user.setLopdAccepted(customerDetail.isLopdAccepted());
        return user;
    }

    /**
     * Same mapping from a CustomerDetail. During START_FLOW, a non-empty server number overwrites
     * the local one. A null or empty number keeps it: local "600" with server "" stays "600".
     */
    public static UserEntity getUserEntityFromUserResponse(CustomerDetail customerDetail) {
        UserEntity user = UserProfileManager.getUserProfile();
        if (user == null) {
            // User profile does not exist yet
            user = new UserEntity();
        }
        user.setName1(customerDetail.getName());
        user.setSurname1(customerDetail.getSurname());
        user.setSurname2(customerDetail.getSurname2());
        user.setEmail(getUserEmailEntity(user, customerDetail.getEmails()));
        Boolean startFlow = SharedPreferencesManager.getBooleanValue("START_FLOW", false);
        if(startFlow){
            UserPhoneEntity phone = user.getPhone();
            phone = phone == null ? new UserPhoneEntity() : phone;
            if (customerDetail.getPhone() != null && customerDetail.getPhone().getNumber() != null && !customerDetail.getPhone().getNumber().isEmpty()) {
                phone.setNumber(customerDetail.getPhone().getNumber());
            }
            user.setPhone(phone);
        }else{
            user.setPhone(getUserPhoneEntity(user, customerDetail.getPhone()));
        }

        user.setAddress(getUserAddressEntity(user, customerDetail.getAddresses()));
        user.setUsername(customerDetail.getUsername());
        ApplicationUtils.setAppCountry(customerDetail.getCountryCode());
        ApplicationUtils.setAppLanguage(customerDetail.getLanguage());
        user.setDealerId(customerDetail.getPreferredDealer());
        user.setTreatment(customerDetail.getTreatment());
        user.setLopdAccepted(customerDetail.isLopdAccepted());
        return user;
    }

    /**
     * Reuses the existing email entity, so createOrUpdate can match it by id instead of inserting
     * a new row. A null server email leaves the address unchanged. The back-link to the user is
     * always set.
     */
    private static UserEmailEntity getUserEmailEntity(UserEntity user, CustomerEmail emails) {
        UserEmailEntity userEmail = user.getEmail();
        if (userEmail == null) {
            userEmail = new UserEmailEntity();
        }
        if (emails != null) {
            userEmail.setAddress(emails.getAddress());
        }
        userEmail.setUser(user);
        return userEmail;
    }

    /**
     * Deletes every row in the email table, not only the current user's.
     */
    public static void deleteUserEmailEntity() {
        try {
            Dao<UserEmailEntity, Integer> userEmailDao = DatabaseHelper.getHelper().getUserProfileEmailDao();
            userEmailDao.delete(userEmailDao.queryForAll());
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Same reuse pattern as the email. A null server phone keeps the old number, and the user
     * back-link is always refreshed.
     */
    private static UserPhoneEntity getUserPhoneEntity(UserEntity user, CustomerPhone phone) {
        UserPhoneEntity userPhone = user.getPhone();
        if (userPhone == null) {
            userPhone = new UserPhoneEntity();
        }
        if (phone != null) {
            userPhone.setNumber(phone.getNumber());
        }
        userPhone.setUser(user);
        return userPhone;
    }

    /**
     * All address fields are copied only when the server sends an address. Otherwise the stored or
     * blank entity is returned with just the user link updated.
     */
    private static UserAddressEntity getUserAddressEntity(UserEntity user, CustomerAddress address) {
        UserAddressEntity userAddress = user.getAddress();
        if (userAddress == null) {
            userAddress = new UserAddressEntity();
        }
        if (address != null) {
            userAddress.setAddressId(address.getId());
            userAddress.setStreetName(address.getStreetName());
            userAddress.setStreetType(address.getStreetType());
            userAddress.setHouseNumber(address.getHouseNumber());
            userAddress.setAdditionalInfo(address.getAdditionalInfo());
            userAddress.setCity(address.getCity());
            userAddress.setCountryCode(address.getCountryCode());
            userAddress.setRegion(address.getRegion());
            userAddress.setZipCode(address.getZipCode());
        }
        userAddress.setUser(user);
        return userAddress;
    }

    /**
     * Each step runs in order, and the three table clears have their own try blocks, so a failure
     * in one does not skip the rest. Preferences are reset to 0, false or "". The "ALERTS PDU" key
     * is removed instead.
     */
    public void removeUserDataOnLogOut() {
        VehiclesManager.removeAllVehicles();
        notificationsManager.removeAllNotifications();
        POIManager.deleteAllPOIs();
        AccidentReportManager.removeAllAccidentReports();
        SharedPreferencesManager.setLongValue("MY_SEAT_TIMESTAMP_SETTINGS", (long) 0);

        try {
            // Per-file strings timestamps are keyed by prefix, file name, country and language.
            // For example, file "main" with "ES" and "es" gives
            // "MY_SEAT_TIMESTAMP_STRINGSmainESes". The file-name table itself is left intact. A
            // query failure only skips these resets.
            List<StringsFileNameEntity> list = DatabaseHelper.getHelper().getStringsFileNameEntityDao().queryForAll();
            for (StringsFileNameEntity stringsToRemove : list) {
                SharedPreferencesManager.setLongValue("MY_SEAT_TIMESTAMP_STRINGS" + stringsToRemove.getFileName() + ApplicationUtils.getAppCountry() + ApplicationUtils.getAppLanguage(), (long) 0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        SharedPreferencesManager.setBooleanValue("MYSEAT_NOTIFICATION_PERMISSION_DIALOG_SHOWN", false);
        SharedPreferencesManager.setBooleanValue("MYSEAT_CONNECT_APP_HAS_BEEN_SHOWN", false);
        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_MAPPING_TABLE, (long) 0);
        SharedPreferencesManager.setStringValue("MYSEAT_FAVOURITE_VIN", "");
        SharedPreferencesManager.setStringValue("LAST DATE PDU", "");
        SharedPreferencesManager.removeStringValue("ALERTS PDU");

        // Runs after the preference resets and before the table clears, so the username and avatar
        // persist across logout.
        deleteUserExceptUsernameAndAvatar();

        try {
            removeManualInfo();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            removeMaintenanceInfo();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            removeDongleInfo();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, unlike the maintenance and dongle variants, and it passes SQLException to the
     * caller. Logout catches it here.
     */
    public static void removeManualInfo() throws SQLException {
        DatabaseHelper dbHelper = DatabaseHelper.getHelper();
        dbHelper.clearManualTables();
    }

    private static void removeMaintenanceInfo() throws SQLException {
        DatabaseHelper dbHelper = DatabaseHelper.getHelper();
        dbHelper.clearMaintenanceTables();
    }

    private static void removeDongleInfo() throws SQLException {
        DatabaseHelper dbHelper = DatabaseHelper.getHelper();
        dbHelper.clearDongleTable();
    }
}
