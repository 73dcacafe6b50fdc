/*
 * Checks that the Gson built here turns manual JSON into the entity tree, with the registered
 * adapters picking concrete types for fields declared as Container, BaseDescriptionItem,
 * LegendeItem, BaseNote or Punkt. The first test reads a bundled manual and walks one path down
 * it: part, chapter, module, block, then the block's items and table. The second test gives a
 * block whose only item lacks entityType and expects the parse to fail. Both tests share the one
 * static Gson.
 */
package com.example.manualparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cydafen.myseat.services.adapter.BaseDescriptionItemAdapter;
import com.cydafen.myseat.services.adapter.InterfaceAdapter;
import com.cydafen.myseat.services.adapter.LegendeAdapter;
import com.cydafen.myseat.services.adapter.NotesAdapter;
import com.cydafen.myseat.services.adapter.PunktsAdapter;
import com.example.manualparser.entities.Dokument;
import com.example.manualparser.entities.HKap;
import com.example.manualparser.entities.Modul;
import com.example.manualparser.entities.content.FontType;
import com.example.manualparser.entities.content.XMLTextType;
import com.example.manualparser.entities.content.container.BBlock;
import com.example.manualparser.entities.content.container.Container;
import com.example.manualparser.entities.content.container.Tabelle;
import com.example.manualparser.entities.content.descriptors.BaseDescriptionItem;
import com.example.manualparser.entities.content.descriptors.LegendeItem;
import com.example.manualparser.entities.content.descriptors.Paragraph;
import com.example.manualparser.entities.content.descriptors.Punkt;
import com.example.manualparser.entities.content.descriptors.notes.BaseNote;
import com.example.manualparser.entities.content.descriptors.notes.NoteType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManualParserTest {

    /** The manual's Gson as the app's service adapters register it. */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Container.class, new InterfaceAdapter())
            .registerTypeAdapter(BaseDescriptionItem.class, new BaseDescriptionItemAdapter())
            .registerTypeAdapter(LegendeItem.class, new LegendeAdapter())
            .registerTypeAdapter(BaseNote.class, new NotesAdapter())
            .registerTypeAdapter(Punkt.class, new PunktsAdapter())
            .create();

    @Test
    public void readsAManualFile() throws Exception {
        Dokument dokument;
        // A missing resource gives a null stream, and the reader constructor then throws before
        // parsing starts.
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/manual/manual.json"), StandardCharsets.UTF_8)) {
            dokument = GSON.fromJson(reader, Dokument.class);
        }

        // Each step takes index 0, so the fixture must list the expected part, chapter and module
        // first.
        HKap hKap = dokument.getTeils().get(0).getHKaps().get(0);
        // An empty chapter title falls back to its first module's title, drawn from its HTML.
        assertEquals("Lights", hKap.getTitle().toString());
        Modul modul = hKap.getModuls().get(0);
        assertEquals("lights.png", modul.getImage().getImageName().get(0));

        // The cast fails with ClassCastException unless the Container adapter built a BBlock for
        // the module's first description item.
        BBlock block = (BBlock) modul.getModulDescription().descriptionItemList().get(0);
        List<BaseDescriptionItem> items = block.getItemList();
        // Types are chosen by entityType without regard to case; an unknown one gives null.
        XMLTextType text = ((Paragraph) items.get(0)).getStyledText();
        assertEquals(FontType.LeonA, text.getSymbolList().get(0).getFont());
        assertEquals("m2", text.getLinks().get(0).getLinkTo());
        assertEquals(17, text.getCircleList().get(0).getPositionStart());
        // The second item must be a note whose type string maps to NoteType.WARNING and whose
        // paragraphs keep their plain text.
        BaseNote note = (BaseNote) items.get(1);
        assertEquals(NoteType.WARNING, note.getType());
        assertEquals("Do not dazzle others.", note.getParagraphList().get(0).getText());
        assertNull(items.get(2));

        Tabelle table = block.getTabelleList().get(0);
        // A zero tolerance means the fixture's width must parse to exactly 3.0.
        assertEquals(3.0, table.getColSpecList().get(1).getColWidth(), 0.0);
        assertEquals(1, table.getRowBodyList().get(0).getEntryList().get(0).getMoreCols());
    }

    @Test
    public void anItemWithoutEntityTypeIsRefused() {
        // The one item under "paragraphs" has text but no entityType; the adapters must throw here
        // rather than return null, as they do for an unknown type.
        JsonParseException e = assertThrows(JsonParseException.class,
                () -> GSON.fromJson("{\"paragraphs\":[{\"paragraph_text\":{\"contentasXML\":\"x\"}}]}", BBlock.class));
        // The message must name the missing field.
        assertTrue(e.getMessage().contains("entityType"));
    }
}
