/*
 * Opens the seed user's first ready prescription from the prescriptions tab and checks its product
 * lines: changing a quantity, adding every line to the cart, asking for changes through a chat
 * link, and removing products. The assertions read three places: the rendered list rows, the
 * quantities written back into the products array of the recepts table, and the local SQLite
 * shopping cart read through DBAdapter. Any edit to recepts has to come before openReady, because
 * the screen loads the prescription when it opens.
 */
package es.welreria.farmaciareig_ecomm.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.DetailedShoppingList;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.RecipeSelected.RecipeSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

/** A ready prescription: its products, their quantities, adding them to the cart, asking for a change. */
public class PrescriptionProductsTest extends CareTest {

    /** Prescription 1 opened from the prescriptions tab. */
    RecipeSelected openReady() {
        // Logs in, opens the list from the tab's prescription icon, waits until both prescriptions
        // are shown, then opens the first one.
        MainActivity main = startLoggedIn();
        tab(main, "1").findViewById(R.id.receita_icon).performClick();
        ListView tabList = main.findViewById(R.id.listView);
        waitFor(() -> tabList.isShown() && tabList.getAdapter().getCount() == 2);
        tabList.getAdapter().getView(0, null, tabList).performClick();
        RecipeSelected s = follow(RecipeSelected.class);
        // The product list loads after the activity starts, so the test waits for rows before
        // anyone reads them.
        waitFor(() -> list(s).getAdapter().getCount() > 0);
        return s;
    }

    static ListView list(RecipeSelected s) { return s.findViewById(R.id.listView); }

    static View row(RecipeSelected s, int i) { return list(s).getAdapter().getView(i, null, list(s)); }

    /** Name, quantity and line total of each product shown. */
    static List<String> products(RecipeSelected s) { return items(list(s), R.id.productName, R.id.productQuantityTotal, R.id.valueTotal); }

    /** Quantities the stand-in holds for prescription 1. */
    String held() {
        List<Integer> q = new ArrayList<>();
        // Quantities are collected in the array's order, which matches the order the screen lists
        // the products.
        for (JsonElement e : row("recepts", 1).getAsJsonArray("products")) q.add(e.getAsJsonObject().get("quantity").getAsInt());
        return q.toString();
    }

    @Test
    public void changesAQuantityAndAddsThePrescriptionToTheCart() {
        RecipeSelected s = openReady();
        assertEquals("[Paracetamol 500mg 20 comprimidos 2 €5.98, Spray Nasal Descongestionante 15ml 1 €6.80]", products(s).toString());
        row(s, 0).findViewById(R.id.reduce).performClick();
        // Reducing from 2 to 1 halves the line total: 5.98 / 2 = 2.99.
        waitFor(() -> products(s).get(0).endsWith(" 1 €2.99"));
        s.findViewById(R.id.bottom_right).performClick();
        // Dismissing this confirmation with the negative button leads on to the cart screen, which
        // follow picks up next.
        ok(dialogSaying("Os produtos desta receita foram adicionados ao seu carrinho."), DialogInterface.BUTTON_NEGATIVE);
        // The reduced quantity is written back, so [2, 1] becomes [1, 1].
        assertEquals("[1, 1]", held());
        DetailedShoppingList cart = follow(DetailedShoppingList.class);
        waitFor(() -> true);
        String screen = describe(cart.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Paracetamol 500mg 20 comprimidos") && screen.contains("Spray Nasal Descongestionante 15ml"));
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.openDB();
        Cursor c = db.selectAllFromShoppingCar();
        List<String> lines = new ArrayList<>();
        while (c.moveToNext()) lines.add(c.getInt(1) + " x" + c.getInt(7) + " recipe " + c.getString(15));
        db.closeDB();
        // Both products are in the local cart once each, and each is tagged with prescription 1.
        assertEquals("[8 x1 recipe 1, 9 x1 recipe 1]", lines.toString());
    }

    @Test
    public void asksForAChangeByWhatsApp() {
        RecipeSelected s = openReady();
        s.findViewById(R.id.bottom_left).performClick();
        Intent i = nextStarted();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=34912000111&text=Gostaria de pedir alterações do pedido de receita nº 1, cliente com o cartão nº2000000000017.",
                i.getData().toString());
    }

    @Test
    public void removedProductsGoWithNoneAndTheLastOneStays() {
        // A third product with quantity 1 is appended before the screen opens, so three lines
        // load.
        row("recepts", 1).getAsJsonArray("products").add(json("{id:4,name:'Ibuprofeno 400mg',price:3.5,product_id:10,quantity:1,max:1}"));
        RecipeSelected s = openReady();
        row(s, 0).findViewById(R.id.remove).performClick();
        ok(dialogSaying("Deseja remover este produto"), DialogInterface.BUTTON_POSITIVE);
        // After the first removal the rows shift up, so index 1 is now the added product.
        row(s, 1).findViewById(R.id.remove).performClick();
        ok(dialogSaying("Deseja remover este produto"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("[Spray Nasal Descongestionante 15ml 1 €6.80]", products(s).toString());
        // With one product left, removing it is refused with a notice, and the line stays at
        // quantity 1 even after the increase.
        row(s, 0).findViewById(R.id.increase).performClick();
        row(s, 0).findViewById(R.id.remove).performClick();
        ok(dialogSaying("A receita apenas contem um produto"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("[Spray Nasal Descongestionante 15ml 1 €6.80]", products(s).toString());
        s.findViewById(R.id.bottom_right).performClick();
        ok(dialogSaying("Os produtos desta receita foram adicionados"), DialogInterface.BUTTON_NEGATIVE);
        // Removed lines are written back with quantity 0 and the kept one with 1, in the original
        // order.
        assertEquals("[0, 1, 0]", held());
    }
}
