/*
 * Exercises the content screens beside the catalogue: campaign, news and tip lists on their tabs,
 * each item's detail screen, the blog with categories and paging, and the notifications for guests
 * and logged-in shoppers. Most tests first edit backend.data, then call startApp and reach a list
 * through campaigns(), which selects a tab by menu id and waits for an exact row count before
 * titles are read with rows(). Detail screens are reached by tapping a row and following the
 * started screen. Results are checked on views, the local cart table, started intents and dialogs.
 */
package es.welreria.farmaciareig_ecomm.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Blog.BlogSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.CampaignSelected.CampaignSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.DicaSelected.DicaSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.NewSelected.NewsSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Notifications.Notifications;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBHelper;

/** Campaigns, news and tips, the blog and the notifications. */
public class ContentTest extends CatalogueTest {

    /**
     * Every detail screen here shows its item's name in the toolbar title, so one helper serves
     * them all.
     */
    static String title(android.app.Activity a) { return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString(); }

    /** The list of the campaigns tab shown now, once it holds n rows. */
    ListView campaigns(int menuId, int n) {
        // The tests below use menu 7 for campaigns only, 6 for news only and 2 for both.
        tab(menuId);
        ListView list = page().findViewById(R.id.mainContent_listView);
        // n is the count after the app's own filtering, so waiting on it also checks which items
        // were left out.
        waitFor(() -> list.getAdapter().getCount() == n);
        return list;
    }

    @Test
    public void opensACampaignAndAddsOneOfItsProductsToTheCart() {
        main = startApp();
        // Two campaigns on the campaigns-only tab.
        ListView list = campaigns(7, 2);
        assertEquals(List.of("Semana da Dermocosmética", "Vitaminas com 2€ de desconto"), rows(list, R.id.fragment_news_title));
        tap(list, "Semana da Dermocosmética");
        CampaignSelected campaign = follow(CampaignSelected.class);
        assertEquals("Semana da Dermocosmética", title(campaign));
        RecyclerView grid = campaign.findViewById(R.id.mainContent_listView);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Creme Hidratante Rosto 50ml", "Gel de Limpeza Purificante 200ml"), texts(grid, R.id.tv));
        // The list price struck beside the discounted one: 14.90 × 0.8 = 11.92.
        assertEquals("14.90€ 11.92€", texts(grid, R.id.tvPrice).get(0) + " " + texts(grid, R.id.tvDiscount).get(0)); // 20% off, as in the grid
        // Adding from the campaign grid asks for confirmation, and the positive button confirms
        // it.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_car).performClick();
        dialogButton(Dialog.BUTTON_POSITIVE);
        // Reads the cart table directly; the query rounds pvp_dto to 2 places so its text compares
        // exactly with 11.92.
        try (SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
             Cursor c = db.rawQuery("select product_id, campaign_id, quantity, round(pvp_dto, 2) from shoppingCar", null)) {
            assertTrue(c.moveToFirst());
            // Product 1, kept with campaign 1 as its origin, quantity 1, at the discounted price.
            assertEquals("1 1 1 11.92", c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
            assertEquals(1, c.getCount());
        }
        pause(100);
        // The cart badge shows the single row once the short idle has let it update.
        assertEquals("1", ((TextView) main.findViewById(R.id.countProds_txt)).getText().toString());
    }

    @Test
    public void opensANewsItemWithItsPagedProductsAndLink() {
        JsonObject news = backend.data.getAsJsonArray("news").get(0).getAsJsonObject();
        // Deep copies of the product at index 7 get ids 200 to 223 and titles Analgésico A to
        // Analgésico X; their ids join the item's 3 products.
        news.getAsJsonArray("products").addAll(copies("products", 7, 200, 24, "NAME", "Analgésico")); // 27 products
        main = startApp();
        ListView list = campaigns(6, 3); // news only, newest first; the ended one is left out
        assertEquals(List.of("Dica: proteção solar", "Rastreio gratuito de tensão arterial", "Dia Mundial da Saúde"), rows(list, R.id.fragment_news_title));
        tap(list, "Dia Mundial da Saúde");
        NewsSelected item = follow(NewsSelected.class);
        assertEquals("Dia Mundial da Saúde", title(item));
        assertTrue(((TextView) item.findViewById(R.id.activity_news_selected_tv_resume)).getText().toString().startsWith("Celebre connosco o Dia Mundial da Saúde"));
        assertEquals(View.VISIBLE, item.findViewById(R.id.activity_news_selected_slider).getVisibility()); // two images
        RecyclerView products = item.findViewById(R.id.recycler_list_prods);
        NestedScrollView scroll = item.findViewById(R.id.scrollNews);
        // Pages arrive as 10, 20, 27: after each one the outer NestedScrollView is scrolled to its
        // bottom, content height minus viewport height, which asks for the next page.
        for (int n : new int[]{10, 20, 27}) {
            waitFor(() -> products.getAdapter().getItemCount() == n);
            pause(100);
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        }
        pause(500);
        List<String> names = texts(products, R.id.tv);
        assertEquals(27, names.size());
        // 27 distinct names show that no page was appended twice.
        assertEquals(27, names.stream().distinct().count());
        // The go-to button starts an ACTION_VIEW intent for the item's link, which points at
        // blog/1 on the backend.
        item.findViewById(R.id.activity_news_selected_rl_goto).performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(backend.url() + "blog/1", link.getDataString());
    }

    @Test
    public void opensATipFromTheNewsAndCampaignsTab() {
        main = startApp();
        // The mixed tab lists five items, with the tip first.
        ListView list = campaigns(2, 5);
        assertEquals("Dica: proteção solar", rows(list, R.id.fragment_news_title).get(0));
        tap(list, "Dica: proteção solar");
        DicaSelected tip = follow(DicaSelected.class);
        assertEquals("Dica: proteção solar", title(tip));
        ListView blocks = tip.findViewById(R.id.listView);
        // Each block of the tip shows its title and text in one row of the list.
        assertEquals(List.of("Proteja-se do sol", "Na praia", "Depois do sol"), rows(blocks, R.id.titulo));
        assertEquals("Aplique o protetor 30 minutos antes da exposição.", rows(blocks, R.id.texto).get(0));
        TextView heading = (TextView) find(blocks, "Proteja-se do sol");
        assertEquals(Color.parseColor("#0A7A3D"), heading.getCurrentTextColor());
        for (int i = 0; i < blocks.getCount(); i++) { // scrolling reuses rows of other blocks
            blocks.setSelection(i);
            pause(0);
        }
        // After scrolling to the last block, its text is shown while the first heading is gone, so
        // a reused row shows its new block's content.
        assertTrue(find(blocks, "Beba água ao longo do dia.") != null && find(blocks, "Proteja-se do sol") == null);
    }

    @Test
    public void aNewsProductInABlockPromoShowsItsPriceStruckAndThePromoPrice() {
        backend.data.getAsJsonArray("news").get(0).getAsJsonObject().getAsJsonArray("products").add(2); // block promo 9.99
        main = startApp();
        tap(campaigns(6, 3), "Dia Mundial da Saúde");
        RecyclerView products = follow(NewsSelected.class).findViewById(R.id.recycler_list_prods);
        // The item's 3 products plus the added one make 4, and the added one is listed first.
        waitFor(() -> products.getAdapter().getItemCount() == 4);
        assertEquals("Gel de Limpeza Purificante 200ml", texts(products, R.id.tv).get(0));
        // Its own price struck beside the block promotion's price.
        assertEquals("11.50€ 9.99€", texts(products, R.id.tvPrice).get(0) + " " + texts(products, R.id.tvDiscount).get(0));
    }

    @Test
    public void opensATipWhoseLastBlockIsADividerWithNoContent() {
        JsonObject tip = backend.data.getAsJsonArray("news").get(2).getAsJsonObject();
        // typeData, resume and colors are parallel ';'-separated fields; this appends one more
        // block of type 5 with empty resume entries and a none colour.
        tip.addProperty("typeData", tip.get("typeData").getAsString() + ";5");
        tip.addProperty("resume", tip.get("resume").getAsString() + ";;;;;"); // a divider's content is empty
        tip.addProperty("colors", tip.get("colors").getAsString() + ";;;;;none");
        main = startApp();
        tap(campaigns(2, 5), "Dica: proteção solar");
        ListView blocks = follow(DicaSelected.class).findViewById(R.id.listView);
        // The adapter counts 15 entries while the titles stay the same three, so the empty divider
        // adds no title and leaves the list intact.
        assertEquals(15, blocks.getAdapter().getCount());
        assertEquals(List.of("Proteja-se do sol", "Na praia", "Depois do sol"), rows(blocks, R.id.titulo));
    }

    @Test
    public void listsNewsWithoutAnEndDateOrWithSlashedDatesNewestFirst() {
        JsonArray news = backend.data.getAsJsonArray("news");
        // An empty end date must count as no end, and a slashed release date must parse; the list
        // and its order stay as before.
        news.get(0).getAsJsonObject().addProperty("endDate", "");
        news.get(1).getAsJsonObject().addProperty("releaseDate", "2024/05/01 09:00:00");
        main = startApp();
        assertEquals(List.of("Dica: proteção solar", "Rastreio gratuito de tensão arterial", "Dia Mundial da Saúde"), rows(campaigns(6, 3), R.id.fragment_news_title));
    }

    @Test
    public void aNewsTabWithEveryNewsEndedShowsNoDataAndAWarning() {
        // Past end dates on all four news items leave the news tab with nothing to show.
        for (int i = 0; i < 4; i++) backend.data.getAsJsonArray("news").get(i).getAsJsonObject().addProperty("endDate", "2023-12-31 23:59:59");
        main = startApp();
        tab(6);
        // The warning dialog carries the noCampaings text; the no-data view then replaces the
        // list.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && describe(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(main.getString(R.string.noCampaings)));
        assertEquals(View.VISIBLE, page().findViewById(R.id.viewNoData).getVisibility());
        assertEquals(View.GONE, page().findViewById(R.id.mainContent_listView).getVisibility());
    }

    @Test
    public void aTabWhoseViewWasReleasedShowsItsListAgainWhenTheServerSendsAsMany() {
        backend.data.getAsJsonArray("news").remove(3); // the ended one: the tab then shows all that the server sends
        // This order puts menu 2 at position 0 and the User tab at position 11.
        backend.data.getAsJsonObject("configApp").addProperty("orderMenus", "2,3,7,6,12,10,4,8,9,11,5,1");
        main = startApp();
        campaigns(2, 5);
        Fragment first = pagerFragment(main, 0);
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewPager_fragments)).setCurrentItem(11, false); // the User tab, settled
        pause(100); // eleven pages on, the pager has released the first page's view
        // A null view shows the first page's view was destroyed, so returning to it has to rebuild
        // it.
        assertNull(first.getView());
        tab(2);
        pause(500);
        // Rebuilt, the list is visible again and the not-ready view hidden, as the server sends as
        // many items as before.
        assertEquals(View.VISIBLE, page().findViewById(R.id.mainContent_listView).getVisibility());
        assertEquals(View.GONE, page().findViewById(R.id.viewNotReady).getVisibility());
    }

    @Test
    public void aCampaignsOnlyTabKeepsItsContentWhenTheSystemRecreatesTheScreen() {
        main = startApp();
        campaigns(7, 2);
        // recreate() makes a new activity, so main must point at it or later lookups would read
        // the destroyed one.
        main = (MainActivity) lastScreen.recreate().get();
        tab(7);
        ListView list = page().findViewById(R.id.mainContent_listView); // the restored fragment
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(List.of("Semana da Dermocosmética", "Vitaminas com 2€ de desconto"), rows(list, R.id.fragment_news_title));
    }

    @Test
    public void choosesABlogCategoryPagesThePostsAndOpensOne() {
        // Copies of the first post get ids 10 to 17 and titles Conselho A to Conselho H.
        copies("blogs", 0, 10, 8, "title", "Conselho"); // 12 posts
        main = startApp();
        tab(10);
        RecyclerView posts = page().findViewById(R.id.recycler_list_blogs);
        // The first page holds 10 posts; scrolling to the end fetches the remaining 2.
        waitFor(() -> posts.getAdapter().getItemCount() == 10);
        assertEquals("Tensão arterial: quando medir", texts(posts, R.id.txt_title_blog).get(0));
        scrollToEnd(posts);
        waitFor(() -> posts.getAdapter().getItemCount() == 12);
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // the spinner tells its listener once, as on a device
        ((Spinner) page().findViewById(R.id.spinner_categories)).setSelection(2); // Beleza
        // Cleared straight away so later tests keep Robolectric's default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // Category 2 holds a single post.
        waitFor(() -> posts.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Rotina de cuidados para pele sensível"), texts(posts, R.id.txt_title_blog));
        posts.findViewHolderForAdapterPosition(0).itemView.performClick();
        BlogSelected post = follow(BlogSelected.class);
        assertEquals("Rotina de cuidados para pele sensível", title(post));
        // The post's body is a WebView loading blog/2 from the backend.
        assertEquals(backend.url() + "blog/2", shadowOf((WebView) post.findViewById(R.id.webview_description_bloginfo)).getLastLoadedUrl());
    }

    @Test
    public void listsTheNotificationsOfTheShopperLoggedInOrNot() {
        main = startApp();
        main.findViewById(R.id.list_header_ll_noti).performClick();
        ListView guest = follow(Notifications.class).findViewById(R.id.listView);
        // A guest sees only the general notification.
        waitFor(() -> guest.getAdapter().getCount() == 1);
        assertEquals(List.of("Bem-vindo à Farmácia Exemplo"), rows(guest, R.id.notification_title));
        logIn(main);
        main.findViewById(R.id.list_header_ll_noti).performClick();
        ListView mine = follow(Notifications.class).findViewById(R.id.listView);
        waitFor(() -> mine.getAdapter().getCount() == 2);
        // Once logged in, the shopper's own notification comes first, then the general one, each
        // with its body.
        assertEquals(List.of("Receita nº 1 pronta", "Bem-vindo à Farmácia Exemplo"), rows(mine, R.id.notification_title));
        assertEquals(List.of("A sua receita está pronta a ser utilizada.", "Descubra as campanhas desta semana."), rows(mine, R.id.notification_body));
    }

    @Test
    public void notificationsSayWhenTheStoredLoginIsRefused() {
        main = startApp();
        logIn(main);
        // Changing the password on the backend makes the app's stored credentials fail on the next
        // notifications request.
        backend.data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("password", "changed-elsewhere");
        main.findViewById(R.id.list_header_ll_noti).performClick();
        Notifications screen = follow(Notifications.class);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertTrue(describe(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(screen.getString(R.string.noLogin)));
        // The shopper's own notification stays out of the list after the refusal.
        assertNull(find(screen.findViewById(R.id.listView), "Receita nº 1 pronta"));
    }
}
