/*
 * Runs the cost monitor interactors end to end against a MockWebServer. Each test queues one or
 * two canned responses, builds an interactor over its repository, mapper and the Retrofit service,
 * and collects the Resource states the interactor's flow emits. setUp starts a fresh server and
 * gives ServicesManager its addresses before the service is created, and tearDown shuts the server
 * down. The states helper bridges from Java into the Kotlin suspend API by running the call inside
 * runBlocking and gathering the flow into a list. The tests check request paths, the
 * LOADING-then-outcome sequence, the mapped data, and which ErrorState each failure becomes.
 */
package com.cydafen.myseat.coderedesign.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydafen.myseat.coderedesign.data.api.CostMonitorService;
import com.cydafen.myseat.coderedesign.data.costmonitor.DeleteExpenseRepositoryImpl;
import com.cydafen.myseat.coderedesign.data.costmonitor.GetAnnualExpensesRepositoryImpl;
import com.cydafen.myseat.coderedesign.data.costmonitor.GetMonthlyExpensesRepositoryImpl;
import com.cydafen.myseat.coderedesign.data.mapper.CostMonitorAnnualExpenseMapper;
import com.cydafen.myseat.coderedesign.data.mapper.CostMonitorDeleteExpenseMapper;
import com.cydafen.myseat.coderedesign.data.mapper.CostMonitorMonthlyExpenseMapper;
import com.cydafen.myseat.coderedesign.data.util.BaseServiceGenerator;
import com.cydafen.myseat.coderedesign.domain.helpers.Resource;
import com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.DeleteExpenseInteractor;
import com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.GetAnnualExpensesInteractor;
import com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.GetMonthlyExpensesInteractor;
import com.cydafen.myseat.coderedesign.domain.model.AnnualExpenseCategory;
import com.cydafen.myseat.coderedesign.domain.model.AnnualExpenseParam;
import com.cydafen.myseat.coderedesign.domain.model.AnnualExpenses;
import com.cydafen.myseat.coderedesign.domain.model.DeleteExpenseParam;
import com.cydafen.myseat.coderedesign.domain.model.MonthlyCategoryExpense;
import com.cydafen.myseat.coderedesign.domain.model.MonthlyExpenseParam;
import com.cydafen.myseat.coderedesign.domain.model.MonthlyExpenses;
import com.cydafen.myseat.services.ServicesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The cost monitor interactors through their repositories, mappers and the Flow call adapter of
 * the newer code's Retrofit services, against a local server answering as the backend does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CostMonitorInteractorsTest {

    /**
     * Recreated for every test, so queued responses and recorded requests never carry over from
     * one test to the next.
     */
    private MockWebServer server;
    private CostMonitorService service;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Called before the service is created, with the server's root URL and its /vcf/ URL, so
        // the service is built once ServicesManager holds these addresses.
        ServicesManager.init(RuntimeEnvironment.getApplication(), server.url("/").toString(),
                server.url("/vcf/").toString(), "PROD");
        service = new BaseServiceGenerator().createService(CostMonitorService.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void monthlyExpensesComeByCategoryWithTheirSums() throws Exception {
        // One FUEL category with two expenses of 45.5 and 50.0, whose amount of 95.5 is their sum;
        // the test checks that the mapped category keeps that amount and both expenses.
        server.enqueue(new MockResponse().setBody("{\"responseData\":{\"firstExpense\":\"10/01/2026\","
                + "\"lastExpense\":\"20/03/2026\",\"data\":[{\"category\":\"FUEL\",\"total\":2,\"amount\":95.5,"
                + "\"expenses\":[" + expense("1", 45.5) + "," + expense("2", 50.0) + "]}]}}"));
        GetMonthlyExpensesInteractor interactor = new GetMonthlyExpensesInteractor(
                new GetMonthlyExpensesRepositoryImpl(new CostMonitorMonthlyExpenseMapper(), service));

        List<Resource<MonthlyExpenses>> states =
                states(cont -> interactor.getData(new MonthlyExpenseParam("VIN1", 2026, 3), cont));

        // takeRequest returns the first request the server received, here the monthly call for
        // VIN1, year 2026, month 3.
        assertEquals("/api/v2/my-car/VIN1/expenses/year/2026/month/3", server.takeRequest().getPath());
        // The flow's first state is LOADING and its last is the outcome, so the tests read index 0
        // and the element at size minus one.
        assertEquals(Resource.Status.LOADING, states.get(0).getStatus());
        Resource<MonthlyExpenses> last = states.get(states.size() - 1);
        assertEquals(Resource.Status.SUCCESS, last.getStatus());
        MonthlyCategoryExpense fuel = last.getData().getMonthlyCategoryExpenses().get(0);
        assertEquals("FUEL", fuel.getCategory());
        assertEquals(95.5, fuel.getAmount(), 0.001);
        assertEquals(2, fuel.getExpenses().size());
        assertEquals("20/03/2026", last.getData().getLastExpense());
    }

    @Test
    public void annualExpensesComeByCategoryAndMonth() throws Exception {
        // PARKING holds 3 expenses worth 30.0, split into month 1 at 10.0 and month 2 at 20.0; the
        // second month, at index 1, is checked for 20.0.
        server.enqueue(new MockResponse().setBody("{\"responseData\":{\"data\":[{\"category\":\"PARKING\","
                + "\"total\":3,\"amount\":30.0,\"months\":[{\"id\":1,\"total\":1,\"amount\":10.0},"
                + "{\"id\":2,\"total\":2,\"amount\":20.0}]}]}}"));
        GetAnnualExpensesInteractor interactor = new GetAnnualExpensesInteractor(
                new GetAnnualExpensesRepositoryImpl(new CostMonitorAnnualExpenseMapper(), service));

        List<Resource<AnnualExpenses>> states =
                states(cont -> interactor.getData(new AnnualExpenseParam("VIN1", 2026), cont));

        assertEquals("/api/v2/my-car/VIN1/expenses/year/2026", server.takeRequest().getPath());
        AnnualExpenseCategory parking = states.get(states.size() - 1).getData().getData().get(0);
        assertEquals(30.0, parking.getAmount(), 0.001);
        assertEquals(2, parking.getMonths().size());
        assertEquals(20.0, parking.getMonths().get(1).getAmount(), 0.001);
    }

    @Test
    public void anUnknownMonthIsNotFound() throws Exception {
        // A 404 with an empty JSON object must end in an ERROR state whose error is NOT_FOUND.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("{}"));
        GetMonthlyExpensesInteractor interactor = new GetMonthlyExpensesInteractor(
                new GetMonthlyExpensesRepositoryImpl(new CostMonitorMonthlyExpenseMapper(), service));

        List<Resource<MonthlyExpenses>> states =
                states(cont -> interactor.getData(new MonthlyExpenseParam("VIN1", 2026, 4), cont));

        Resource<MonthlyExpenses> last = states.get(states.size() - 1);
        assertEquals(Resource.Status.ERROR, last.getStatus());
        assertEquals(ErrorState.NOT_FOUND, last.getError());
    }

    @Test
    public void aSuccessWithoutBodyIsAnUnknownError() throws Exception {
        // A 200 whose body is the JSON literal null leaves the call with no body, and the test
        // expects this to end as UNKNOWN rather than as a success.
        server.enqueue(new MockResponse().setBody("null"));
        GetAnnualExpensesInteractor interactor = new GetAnnualExpensesInteractor(
                new GetAnnualExpensesRepositoryImpl(new CostMonitorAnnualExpenseMapper(), service));

        List<Resource<AnnualExpenses>> states =
                states(cont -> interactor.getData(new AnnualExpenseParam("VIN1", 2026), cont));

        assertEquals(ErrorState.UNKNOWN, states.get(states.size() - 1).getError());
    }

    @Test
    public void aDroppedConnectionIsANetworkError() throws Exception {
        // The server drops the socket at once, so the call fails before any response arrives, and
        // the test expects NETWORK.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        DeleteExpenseInteractor interactor = new DeleteExpenseInteractor(
                new DeleteExpenseRepositoryImpl(new CostMonitorDeleteExpenseMapper(), service));

        List<Resource<Boolean>> states =
                states(cont -> interactor.setData(new DeleteExpenseParam("7", false), cont));

        assertEquals(ErrorState.NETWORK, states.get(states.size() - 1).getError());
    }

    @Test
    public void aDeleteIsDoneOnlyWhenTheBackendNamesTheExpense() throws Exception {
        // Two responses are queued in order: the first names expense 7 and the second is an empty
        // list, one for each delete call below.
        server.enqueue(new MockResponse().setBody("{\"responseData\":[\"7\"]}"));
        server.enqueue(new MockResponse().setBody("{\"responseData\":[]}"));
        DeleteExpenseInteractor interactor = new DeleteExpenseInteractor(
                new DeleteExpenseRepositoryImpl(new CostMonitorDeleteExpenseMapper(), service));

        // The two calls run one after the other, so the first gets the response naming 7 and the
        // second the empty one, and only the first reports true.
        List<Resource<Boolean>> deleted = states(cont -> interactor.setData(new DeleteExpenseParam("7", true), cont));
        List<Resource<Boolean>> notDeleted = states(cont -> interactor.setData(new DeleteExpenseParam("8", false), cont));

        // Only the first request's path is checked, with the expense id 7 and the complete flag
        // true placed in the URL.
        assertEquals("/api/v1/my-car/expenses/7/complete/true", server.takeRequest().getPath());
        assertTrue(deleted.get(deleted.size() - 1).getData());
        assertFalse(notDeleted.get(notDeleted.size() - 1).getData());
    }

    /**
     * Builds one expense's JSON with a fixed type, category and date, varying only the id and the
     * amount.
     */
    private static String expense(String id, double amount) {
        return "{\"id\":\"" + id + "\",\"type\":\"REFUEL\",\"description\":\"d\",\"category\":\"FUEL\","
                + "\"amount\":" + amount + ",\"date\":\"02/03/2026\",\"dateInMilis\":1772400000000}";
    }

    /** Calls the interactor's suspend method and collects every state its flow emits. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> List<Resource<T>> states(Function<Continuation<Object>, Object> call) throws InterruptedException {
        // The lambda's continuation is passed to the suspend call, whose result is cast to a Flow,
        // and then to toList, whose filled list becomes the value runBlocking returns.
        return (List<Resource<T>>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> {
            Flow<Resource<T>> flow = (Flow<Resource<T>>) call.apply((Continuation<Object>) cont);
            // The raw Continuation cast is needed because toList is typed for a continuation of
            // its list, while runBlocking supplies one of Object.
            return FlowKt.toList(flow, new ArrayList<>(), (Continuation) cont);
        });
    }
}
