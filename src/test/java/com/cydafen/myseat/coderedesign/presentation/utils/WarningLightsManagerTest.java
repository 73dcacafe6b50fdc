/*
 * Drives WarningLightsManager with PDUResponse answers built by hand, each row being the three
 * HEADER bytes followed by a payload. In one kind of answer, rows 0 to 2 carry unit ids, node ids
 * and a bitmask, and setPotentialEcus uses them to pick units out of the list given to setAllEcus.
 * In the other kind, rows 3 and 4 carry a part number and a serial number, which setInstalledEcus
 * keeps as a fingerprint entry. Answers too short for either layout are expected to leave the
 * lists as they were.
 */
package com.cydafen.myseat.coderedesign.presentation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydafen.myseat.services.endpoints.request.FingerPrintBodyRequest;
import com.cydafen.myseat.services.model.Ecus;
import com.mivanix.datlib.PDUResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The control units the DataPlug's warning-light PDU answers name: which are fitted and active, and
 * their part and serial numbers.
 */
public class WarningLightsManagerTest {

    /**
     * row() puts these bytes in front of every payload.
     */
    private static final byte[] HEADER = {0x62, 0x01, 0x02};

    @Test
    public void potentialUnitsAreTheActiveAndFittedOnesTheBitmaskSelects() {
        WarningLightsManager manager = new WarningLightsManager();
        Ecus engine = ecu(0x10, 0x20);
        Ecus brakes = ecu(0x11, 0x21);
        Ecus airbag = ecu(0x12, 0x22);
        Ecus gateway = ecu(0x90, 0x23); // an id above 127 arrives as a negative byte
        manager.setAllEcus(new ArrayList<>(Arrays.asList(engine, brakes, airbag, gateway)));

        // Row 0 lists unit ids, row 1 node ids and row 2 the mask, where bit n refers to position
        // n. 0x90 still matches the gateway's id 0x90 although row() stores it as the byte -112.
        manager.setPotentialEcus(response(
                row(0x10, 0x11, 0x12, 0x90, 0, 0, 0, 0),
                row(0x20, 0x21, 0x22, 0x00, 0, 0, 0, 0),
                row(0b00001101)));

        // bits 0, 2 and 3: the airbag's and engine's nodes are active, the gateway is fitted
        assertEquals(Arrays.asList(engine, airbag, gateway), manager.getPotentialEcus());
    }

    @Test
    public void tooShortAnswersChangeNothing() {
        WarningLightsManager manager = new WarningLightsManager();
        manager.setAllEcus(new ArrayList<>(Arrays.asList(ecu(0x10, 0x20))));

        // fewer rows than ids, active ids and bitmask
        manager.setPotentialEcus(response(row(0x10), row(0x20)));
        // fewer ids than the mask has bits
        manager.setPotentialEcus(response(row(0x10), row(0x20), row(0b00000001)));

        // Neither short answer may throw, and the list stays empty after both.
        assertTrue(manager.getPotentialEcus().isEmpty());
    }

    @Test
    public void fittedUnitKeepsItsPartAndSerialNumberOnce() {
        WarningLightsManager manager = new WarningLightsManager();
        // Rows 0 to 2 are empty. Row 3 holds the part number followed by two zero bytes, and row 4
        // holds the serial number.
        PDUResponse answer = response(row(), row(), row(), ascii("5Q0907530", 0, 0), ascii("0001234"));

        manager.setInstalledEcus(answer);
        // Feeding the same answer a second time must not add a second entry.
        manager.setInstalledEcus(answer);
        // without a serial number row nothing is kept
        manager.setInstalledEcus(response(row(), row(), row(), ascii("1K0959655")));

        List<FingerPrintBodyRequest> installed = manager.getInstalledEcus();
        assertEquals(1, installed.size());
        // The two trailing zero bytes of row 3 are expected to be dropped from the name.
        assertEquals("5Q0907530", installed.get(0).getAsamFileName());
        assertEquals("0001234", installed.get(0).getAsamFileVersion());
    }

    private static Ecus ecu(int ecuId, int nodeId) {
        Ecus ecu = new Ecus();
        ecu.setEcuId(ecuId);
        ecu.setNodeId(nodeId);
        return ecu;
    }

    private static PDUResponse response(PDUResponse.Row... rows) {
        PDUResponse response = new PDUResponse();
        response.rows = rows;
        return response;
    }

    private static PDUResponse.Row row(int... payload) {
        // copyOf pads the copy with zeros up to HEADER plus payload length. The cast keeps each
        // value's low eight bits, so 0x90 becomes -112.
        byte[] data = Arrays.copyOf(HEADER, HEADER.length + payload.length);
        for (int i = 0; i < payload.length; i++) {
            data[HEADER.length + i] = (byte) payload[i];
        }
        PDUResponse.Row row = new PDUResponse.Row();
        row.data = data;
        return row;
    }

    /**
     * The payload is the characters' codes followed by one slot per padding argument. Those slots
     * stay zero, since only the count of padding values is used, not the values themselves.
     */
    private static PDUResponse.Row ascii(String text, int... padding) {
        int[] payload = new int[text.length() + padding.length];
        for (int i = 0; i < text.length(); i++) {
            payload[i] = text.charAt(i);
        }
        return row(payload);
    }
}
