/*
 * Checks that JsonMapper, given WarningsResponse as its model, reads a JSON array string into a
 * list of that model, with each object's name read back through getName.
 */
package com.cydafen.myseat.coderedesign.domain;

import static org.junit.Assert.assertEquals;

import com.cydafen.myseat.coderedesign.domain.mapper.JsonMapper;
import com.cydafen.myseat.services.model.WarningsResponse;

import org.junit.Test;

import java.util.List;

/** The JSON list mapper the stored dongle ids go through. */
public class JsonMapperTest {

    @Test
    public void aJsonArrayOfObjectsIsReadAsAListOfTheModel() {
        List<WarningsResponse> warnings = new JsonMapper<>(WarningsResponse.class)
                .convertStringToMutableList("[{\"name\":\"oil\",\"status\":\"on\"}]");

        assertEquals("oil", warnings.get(0).getName());
    }
}
