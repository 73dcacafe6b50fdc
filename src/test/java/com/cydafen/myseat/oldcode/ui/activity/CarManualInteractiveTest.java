/*
 * Robolectric tests of the landscape screen that shows the car's image with hotspot markers on it.
 * setUp resets StandInBackend, signs in with a car and stores its manual. openCarImage waits for
 * the dashboard's car image, clicks it and returns the landscape activity. One test follows the
 * hotspot anchored at m1 to its module's detail screen, and the other checks each marker's
 * position against the image's drawing matrix.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.database.entities.manual.ManualHotspotEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** The car's image on the manual's dashboard opened in landscape, and a hotspot on it opening its module. */
@RunWith(RobolectricTestRunner.class)
public class CarManualInteractiveTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }


    @Before
    public void setUp() throws Exception {
        StandInBackend.reset();
        UserVehiclesEntity car = ManualTestSupport.signedInWithCar();
        ManualTestSupport.storedManual(car);
    }

    private static CarManualInteractiveImageLandscapeActivity openCarImage() throws Exception {
        CarManualInteractiveActivity dashboard = ManualTestSupport.dashboard();
        View[] image = new View[1];
        // The image view is polled for until it appears on the dashboard, and the array carries it
        // out of the lambda.
        ManualTestSupport.waitFor(() -> (image[0] = dashboard.findViewById(R.id.car_manual_dashboard_interactive_car_image)) != null);
        image[0].performClick();
        return ManualTestSupport.next(CarManualInteractiveImageLandscapeActivity.class);
    }

    @Test
    public void aHotspotOnTheCarImageOpensItsModule() throws Exception {
        CarManualInteractiveImageLandscapeActivity landscape = openCarImage();
        ViewGroup container = landscape.findViewById(R.id.car_manual_dashboard_interactive_container);
        View[] light = new View[1];
        ManualTestSupport.waitFor(() -> {
            // Each poll scans all the container's children, and the child tagged with the
            // ManualHotspotEntity anchored at m1 is the one clicked.
            for (int i = 0; i < container.getChildCount(); i++) {
                Object tag = container.getChildAt(i).getTag();
                if (tag instanceof ManualHotspotEntity && "m1".equals(((ManualHotspotEntity) tag).getAnchor())) {
                    light[0] = container.getChildAt(i);
                }
            }
            return light[0] != null;
        });
        light[0].performClick();

        ManualDetailActivity detail = ManualTestSupport.next(ManualDetailActivity.class);
        ManualTestSupport.waitFor(() -> ManualTestSupport.texts(detail.getWindow().getDecorView()).contains("Switching the lights on"));
        // the module's table is built on its own thread: waited for, so that it ends within this test
        ManualTestSupport.waitFor(() -> ManualTestSupport.texts(detail.getWindow().getDecorView()).contains("Automatic low beam"));
    }

    @Test
    public void eachHotspotMarkerSitsOnItsPointOfTheDrawnImage() throws Exception {
        CarManualInteractiveImageLandscapeActivity landscape = openCarImage();
        ViewGroup container = landscape.findViewById(R.id.car_manual_dashboard_interactive_container);
        ImageView car = landscape.findViewById(R.id.car_manual_dashboard_interactive_car_image);
        // The test waits for three children. The loop starts at 1, skipping the first child and
        // reading the tags of the others as hotspots.
        ManualTestSupport.waitFor(() -> container.getChildCount() == 3);
        for (int i = 1; i < container.getChildCount(); i++) {
            View marker = container.getChildAt(i);
            ManualHotspotEntity hotspot = (ManualHotspotEntity) marker.getTag();
            // x and y are percentages of the image, which the view fits and centres
            float[] point = {(float) hotspot.getX() * car.getDrawable().getIntrinsicWidth() / 100,
                    (float) hotspot.getY() * car.getDrawable().getIntrinsicHeight() / 100};
            // getImageMatrix maps drawable pixels to view pixels. For example, an x of 25 on a
            // drawable 400 wide gives 100, which the matrix then scales and shifts as the image is
            // drawn.
            car.getImageMatrix().mapPoints(point);
            // The marker's centre, its left edge plus half its width (and likewise for the top),
            // must lie within 1.5 pixels of the mapped point.
            assertEquals(point[0], marker.getLeft() + marker.getWidth() / 2f, 1.5f);
            assertEquals(point[1], marker.getTop() + marker.getHeight() / 2f, 1.5f);
        }
    }
}
