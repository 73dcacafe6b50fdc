/*
 * Starts StandInBackend once, then walks every bean definition in the standalone Koin context's
 * instance registry and resolves each by its name and class. Parameters are supplied only for the
 * two types that read them. Failures are caught for each definition and gathered with the type's
 * name, so a single run reports every broken definition instead of stopping at the first. The size
 * check guards against a nearly empty registry, where an empty failure list would prove little.
 */
package com.cydafen.myseat.coderedesign.koin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cydafen.myseat.coderedesign.presentation.dataprotection.AdditionalConsentAdapter;
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.TrackingConsentsViewModel;
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsScreenType;
import com.cydafen.myseat.services.model.AdditionalConsent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.KoinContext;
import org.koin.core.instance.BeanDefinition;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterList;
import org.koin.standalone.StandAloneContext;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import standin.backend.StandInBackend;

/**
 * The application's start registers every definition of the koin modules; each of them resolves,
 * so no registration or constructor argument is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class KoinWiringTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }


    @Test
    public void everyDefinitionTheApplicationRegistersResolves() {
        KoinContext koin = StandAloneContext.INSTANCE.getKoin();
        List<String> failures = new ArrayList<>();
        List<BeanDefinition<?>> definitions = koin.getInstanceRegistry().definitions();
        for (BeanDefinition<?> bean : definitions) {
            // The definition's Kotlin class is turned into its Java class, so parametersFor can
            // compare it with ==.
            Class<?> type = JvmClassMappingKt.getJavaClass(bean.getClazz());
            try {
                Object instance = koin.getInstanceRegistry().resolve(
                        new InstanceRequest(bean.getName(), bean.getClazz(), null, () -> parametersFor(type)));
                assertNotNull(instance);
            } catch (Throwable e) {
                failures.add(type.getName() + ": " + e);
            }
        }
        // More than 300 definitions must be present for an empty failure list to count.
        assertTrue(definitions.size() > 300);
        // Comparing the joined failures with the empty string puts every failing type and its
        // error into the assertion message.
        assertEquals("", String.join("\n", failures));
    }

    /** The parameters the two parameterised definitions read; the others read none. */
    private static ParameterList parametersFor(Class<?> type) {
        // Compared by class identity, so a subclass would get the empty list.
        if (type == TrackingConsentsViewModel.class) {
            return new ParameterList(TrackingConsentsScreenType.ACCEPT);
        }
        if (type == AdditionalConsentAdapter.class) {
            // A listener whose two callbacks do nothing is enough for the adapter to be built.
            return new ParameterList(new AdditionalConsentAdapter.AdditionalConsentListener() {
                @Override
                public void onItemCheckedListener(AdditionalConsent additionalConsent, boolean isChecked) {
                }

                @Override
                public void onItemClickListener(AdditionalConsent additionalConsent) {
                }
            });
        }
        return new ParameterList();
    }
}
