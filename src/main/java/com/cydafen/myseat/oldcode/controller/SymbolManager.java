/*
 * Converts backend symbols and their typographies into ORMLite entities, and stores or reads them
 * per vehicle VIN. convertSymbolsToEntities builds SymbolEntity objects, each carrying
 * TypographyEntity children that point back to it. saveSymbols then replaces, inside one
 * transaction, the stored symbols of every VIN present in the list. getStoredSymbolsAsync loads
 * the symbols of one VIN through a GenericDatabaseTask and passes them to a listener.
 */
package com.cydafen.myseat.oldcode.controller;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.SymbolEntity;
import com.cydafen.myseat.database.entities.TypographyEntity;
import com.cydafen.myseat.oldcode.presenter.BaseView;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;
import com.cydafen.myseat.services.model.Symbol;
import com.cydafen.myseat.services.model.Typography;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class SymbolManager {

    /**
     * Any SQLException, including one thrown inside the callable, makes ORMLite roll the
     * transaction back and is then only printed, so callers cannot tell whether the save happened.
     */
    public static void saveSymbols(final List<SymbolEntity> listOfSymbols) {
        try {
            // Replaces the stored symbols of the listed vehicles and their typographies in a single transaction
            TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(),
                    new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {

                            Dao<SymbolEntity, Integer> symbolDao = DatabaseHelper.getHelper().getSymbolDao();
                            Dao<TypographyEntity, Integer> typographyDao = DatabaseHelper.getHelper().getTypographyDao();

                            // Only the symbols of the VINs in the new list are removed.
                            Set<String> vins = new HashSet<>();
                            for (SymbolEntity symbolEntity : listOfSymbols) {
                                vins.add(symbolEntity.getVin());
                            }
                            // Skipping an empty set avoids building an IN clause with no values,
                            // so an empty input list deletes nothing and inserts nothing.
                            if (!vins.isEmpty()) {
                                DeleteBuilder<SymbolEntity, Integer> deleteBuilder = symbolDao.deleteBuilder();
                                // Example: symbols for VINs A and B delete every stored row whose
                                // vehicle is A or B, while rows for VIN C stay untouched.
                                deleteBuilder.where().in("vehicle", vins);
                                symbolDao.delete(deleteBuilder.prepare());
                            }
                            // Symbols are inserted before their typographies, because each
                            // typography references its parent symbol row.
                            symbolDao.create(listOfSymbols);
                            for (SymbolEntity symbolEntity : listOfSymbols) {
                                typographyDao.create(symbolEntity.getTypography());
                            }
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static synchronized GenericDatabaseTask<List<SymbolEntity>> getStoredSymbolsAsync(BaseView baseView, final String vehicleVin,
                                                                                             final OnDatabaseResultsListener<List<SymbolEntity>> symbolEntityOnDatabaseResultsListener) {
        return new GenericDatabaseTask<>(baseView, new OnDatabaseAction<List<SymbolEntity>>() {
            @Override
            public List<SymbolEntity> onAction() throws SQLException {
                return getStoredSymbols(vehicleVin);
            }

            @Override
            public void onResultsReturned(List<SymbolEntity> results) {
                symbolEntityOnDatabaseResultsListener.onDatabaseResults(results);
            }
        });
    }

    /**
     * Returns null rather than an empty list when the query fails, and that null reaches the
     * listener unchanged.
     */
    private static List<SymbolEntity> getStoredSymbols(String vin) {
        List<SymbolEntity> listOfSymbols = null;
        try {
            listOfSymbols = DatabaseHelper.getHelper().getSymbolDao().queryForEq("vehicle", vin);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return listOfSymbols;
    }

    /**
     * Every entity gets the given vehicleVin whatever the source symbol holds, and that VIN is the
     * key saveSymbols deletes by.
     */
    public static List<SymbolEntity> convertSymbolsToEntities(List<Symbol> listOfSymbols, String vehicleVin) {
        List<SymbolEntity> symbolEntities = new ArrayList<>();
        for (Symbol symbol : listOfSymbols) {
            SymbolEntity symbolEntity = new SymbolEntity();
            symbolEntity.setVin(vehicleVin);
            symbolEntity.setTitle(symbol.getTitle());
            symbolEntity.setColor(symbol.getColor());
            symbolEntity.setIconId(symbol.getIconId());
            symbolEntity.setManualTag(symbol.getManualTag());

            Collection<TypographyEntity> typographies = getTypographiesAsEntities(symbolEntity, symbol.getTypography());

            symbolEntity.setTypography(typographies);

            symbolEntities.add(symbolEntity);
        }
        return symbolEntities;
    }

    private static Collection<TypographyEntity> getTypographiesAsEntities(SymbolEntity symbolEntity, List<Typography> typographies) {
        Collection<TypographyEntity> typographyEntities = new ArrayList<>();

        for (Typography typography : typographies) {
            typographyEntities.add(getTypographyEntity(symbolEntity, typography));
        }
        return typographyEntities;
    }

    /**
     * The font is stored as the name string of its enum constant.
     */
    private static TypographyEntity getTypographyEntity(SymbolEntity symbolEntity, Typography typography) {
        TypographyEntity typographyEntity = new TypographyEntity();
        typographyEntity.setSymbol(symbolEntity);
        typographyEntity.setFont(typography.getFont().name());
        typographyEntity.setValue(typography.getValue());
        typographyEntity.setTypoId(typography.getTypoId());
        return typographyEntity;
    }
}
