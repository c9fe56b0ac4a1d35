/*
 * Shows the guide as a two-page book built from the latest OpenGuidePayload snapshot, and picks
 * one of four page renderers each frame from the current page index. Player actions never change
 * the local lists: name edits go out as EditNamesPayload and setting changes as
 * UpdateSettingsPayload, and the results come back only through update(), which reapplies a full
 * payload and tries to keep the player on the same logical page. A dirty flag protects unsent
 * local settings from being overwritten by those pushes. Widgets are created once per layout pass
 * and then shown, hidden and enabled by updateWidgets, which has to run after every change to the
 * page, the permissions or the settings.
 */
package rennetia.animalnamer.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import rennetia.animalnamer.AnimalNamerMod;
import rennetia.animalnamer.NamesConfig;
import rennetia.animalnamer.network.EditNamesPayload;
import rennetia.animalnamer.network.OpenGuidePayload;
import rennetia.animalnamer.network.UpdateSettingsPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1074;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_408;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_5481;
import net.minecraft.class_7923;

/**
 * The guide book screen: a two-page spread turned with the prev/next buttons.
 * 前後ボタンでめくる見開き本型の図鑑画面。
 *
 * Pages, in order:
 *   - one page per mob that has registered names, plus a draft page opened
 *     from the unnamed list
 *   - the "not named yet" page, only while there are unnamed types
 *   - the "Commands" page
 *   - the "Settings" page (changing values needs edit permission)
 * ページ順: 名付け済みの種ごとのページ (＋ドラフトページ)、未登録ページ (ある時のみ)、
 * コマンド一覧ページ、設定ページ (変更は編集権限が必要)。
 */
public class AnimalGuideScreen extends class_437 {
    private static final int PANEL_WIDTH = 300;
    private static final int PANEL_HEIGHT = 180;
    private static final int PAGE_WIDTH = 150;
    private static final int MARGIN = 12;
    /**
     * Usable text width per page: 150 - 2 * 12 = 126 pixels.
     */
    private static final int TEXT_WIDTH = PAGE_WIDTH - MARGIN * 2;
    private static final int LINE_HEIGHT = 11;
    private static final int NAMES_TOP = 28;
    /**
     * Twelve rows of 11 px starting at NAMES_TOP 28 end at 160, just above the footer line at 166.
     */
    private static final int VISIBLE_NAMES = 12;
    /**
     * Editors get ten rows (28 + 110 = 138) so the name box at top + 142 fits under the list.
     */
    private static final int VISIBLE_NAMES_EDITING = 10;
    /** Width of the hot zone at the end of each name row -- the remove mark. 各名前行の末尾、削除マークの感応幅。 */
    private static final int REMOVE_MARK_WIDTH = 10;

    private static final int COLOR_COVER = -11762118;
    private static final int COLOR_COVER_EDGE = -13410263;
    private static final int COLOR_PAPER = -594737;
    private static final int COLOR_PAPER_SHADE = -1648466;
    private static final int COLOR_INK = -12899820;
    private static final int COLOR_INK_LIGHT = -8755904;
    private static final int COLOR_WARNING = -5230560;

    /**
     * Prefix for every translation key passed to text() and tr().
     */
    private static final String KEY = "gui.animalnamer.";
    /**
     * Help paragraphs settings.help.1 through settings.help.6 are drawn on the settings page.
     */
    private static final int SETTINGS_HELP_LINES = 6;

    /**
     * Prefixed to each Command input, so the chance entry opens chat with "/animalnamer special
     * chance ".
     */
    private static final String COMMAND_ROOT = "/animalnamer ";

    /** One UI entry per command; {@code id} picks the lang keys, {@code input} is the chat text it opens. 1コマンド = lang キーと入力テンプレート。 */
    private record Command(String id, String input) {}

    /**
     * Eight commands at four per column: indices 0-3 fill the left page and 4-7 the right. Inputs
     * that take arguments end in a space so the player can type the argument straight away.
     */
    private static final List<Command> COMMANDS = List.of(
            new Command("add", "add "),
            new Command("remove", "remove "),
            new Command("list", "list"),
            new Command("nameall", "nameall"),
            new Command("showname", "showname "),
            new Command("special", "special "),
            new Command("chance", "special chance "),
            new Command("reload", "reload"));
    /** Commands per page column. 1段に並べる本数。 */
    private static final int COMMANDS_PER_PAGE = 4;
    /**
     * Each description is drawn at top + 24 + row * 36 and its button at top + 35 + row * 36, so
     * the text sits 11 px above its button.
     */
    private static final int COMMAND_ROW_HEIGHT = 36;

    /** The unnamed page is a two-column table of seven rows each. 未登録ページは1段7行の2段組テーブル。 */
    private static final int UNNAMED_PER_PAGE = 7;
    /**
     * Each unnamed row holds two text lines, the mob name and then its id 9 px lower.
     */
    private static final int UNNAMED_ROW_HEIGHT = 19;
    private static final int UNNAMED_TOP = 26;
    /** Width of the add-name mark at the end of each unnamed row; shown only to editors. 未登録行末尾の「名前を登録」マーク幅。編集権限者のみ。 */
    private static final int ADD_MARK_WIDTH = 14;

    /**
     * Replaced as a whole on every payload and never edited locally.
     */
    private List<OpenGuidePayload.Entry> entries;
    private List<class_2960> unnamed;
    private boolean canEdit;
    private boolean showNameAlways;
    private boolean specialNamesEnabled;
    /**
     * Percentage 0-100; ChanceSlider reads it for its starting position and writes it back while
     * dragging.
     */
    private int specialNamesChance;
    /** True while settings have changed but are not sent yet; server pushes do not override them. 未送信の設定変更中はサーバpushで上書きしない。 */
    private boolean dirty;
    /** Type picked on the unnamed page; shows a naming page that exists nowhere in entries. 未登録ページから選んだ種。entries に無い名付けページを表示する。 */
    private class_2960 draft;

    /** entries plus the draft page, rebuilt whenever either changes. entries＋ドラフトページ。どちらかが変わる度に組み直す。 */
    private List<OpenGuidePayload.Entry> mobPages = List.of();

    /**
     * Index into the combined sequence of mob pages, then the optional unnamed page, then
     * commands, then settings.
     */
    private int page;
    /**
     * On a mob page this is the first visible name index. On the unnamed page it is the first
     * visible type index and stays a multiple of 7.
     */
    private int scroll;
    /**
     * Mirrors the name box text so the layout pass can refill the box after widgets are rebuilt.
     */
    private String pendingName = "";
    /** True while the delete page button waits for its confirming second click. 削除ページボタンの本確認待ち。 */
    private boolean confirmDelete;

    /** Preview mob per type, created lazily on first view; empty when none could be made. 種ごとの模型キャッシュ。初回表示時に作り、作れなければ空。 */
    private final Map<class_2960, Optional<class_1309>> entityCache = new HashMap<>();

    /**
     * Top-left corner of the panel, recomputed on every layout pass; all hit tests and drawing are
     * relative to it.
     */
    private int left;
    private int top;

    private class_4185 showNameButton;
    private class_4185 specialButton;
    private ChanceSlider chanceSlider;
    /** One button per command; kept in COMMANDS order (left column, then right). コマンドボタン並び (左段→右段順)。 */
    private final List<class_4185> commandButtons = new ArrayList<>();
    private class_342 nameField;
    private class_4185 addNameButton;
    private class_4185 deletePageButton;

    public AnimalGuideScreen(OpenGuidePayload payload) {
        super(class_2561.method_43471("item.animalnamer.animal_guide"));
        applyPayload(payload);
    }

    /**
     * Lists and canEdit are always replaced, but settings only when nothing is waiting to be sent.
     * mobPages is then rebuilt so the draft page stays appended after the new entries.
     */
    private void applyPayload(OpenGuidePayload payload) {
        this.entries = payload.entries();
        this.unnamed = payload.unnamed();
        this.canEdit = payload.canEdit();
        if (!this.dirty) {
            // Keep what the player is mid-way through changing while the server speaks. 操作途中の値をサーバ通信で覆さない。
            this.showNameAlways = payload.showNameAlways();
            this.specialNamesEnabled = payload.specialNamesEnabled();
            this.specialNamesChance = payload.specialNamesChance();
        }
        rebuildMobPages();
    }

    private void rebuildMobPages() {
        // Copies entries so appending the draft page never touches the payload's list.
        List<OpenGuidePayload.Entry> pages = new ArrayList<>(this.entries);
        if (this.draft != null) {
            // The draft page has no names, so it shows the empty-list hints and hides the delete
            // button.
            pages.add(new OpenGuidePayload.Entry(this.draft, List.of()));
        }
        this.mobPages = pages;
    }

    /** Server push: payloads are full replacements, so just re-place the current page. サーバpushの受け口: 全量置換なので現在ページを再配置するだけ。 */
    public void update(OpenGuidePayload payload) {
        // The viewed page is captured by entity id before the payload is applied, because page
        // indices shift when entries are added or removed.
        class_2960 viewing = isMobPage() ? this.mobPages.get(this.page).entityId() : null;
        boolean onUnnamed = isUnnamedPage();
        boolean onCommand = isCommandPage();
        boolean onSettings = isSettingsPage();
        applyPayload(payload);

        // If the viewed mob now has a server entry (for example, the first name was just added on
        // a draft page), the player follows it to its real index, and a matching draft is dropped.
        if (viewing != null) {
            int index = indexOfEntry(viewing);
            if (index != -1) {
                if (viewing.equals(this.draft)) {
                    this.draft = null;
                    rebuildMobPages();
                }
                this.page = index;
                // The name list may have shrunk, so scroll is clamped to the new maximum.
                this.scroll = class_3532.method_15340(this.scroll, 0, maxNameScroll());
            } else if (viewing.equals(this.draft)) {
                this.page = this.mobPages.size() - 1;
            } else {
                // The page is gone: move to the first page after the mob pages. ページが消えたら名付け済みページ群の次へ。
                this.page = Math.min(this.mobPages.size(), pageCount() - 1);
                this.scroll = 0;
            }
        } else if (onUnnamed) {
            // If every type now has names, the unnamed page no longer exists and the player lands
            // on the commands page.
            this.page = this.unnamed.isEmpty() ? commandPageIndex() : this.mobPages.size();
            // Clamps to the last valid step. For example, 20 unnamed types give 2 steps, so scroll
            // is capped at 7.
            this.scroll = Math.min(this.scroll, (unnamedStepCount() - 1) * UNNAMED_PER_PAGE);
        } else if (onCommand) {
            this.page = commandPageIndex();
        } else if (onSettings) {
            this.page = commandPageIndex() + 1;
        }
        // A delete armed on the old page must not carry over to whatever page is shown now.
        this.confirmDelete = false;
        // Rebuilding the widgets drops focus; give it back to the name box if the player was typing. 再構築で外れるフォーカスを入力中なら名前欄へ戻す。
        boolean typing = this.nameField != null && this.nameField.method_25370();
        method_41843();
        // The box only gets focus back if updateWidgets left it shown, that is, the player is
        // still on an editable mob page.
        if (typing && this.nameField.field_22764) {
            method_25395(this.nameField);
        }
    }

    /**
     * Searches entries rather than mobPages, so a draft id is found only once the server has sent
     * an entry for it.
     */
    private int indexOfEntry(class_2960 id) {
        for (int i = 0; i < this.entries.size(); i++) {
            if (this.entries.get(i).entityId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void method_25426() {
        // Centres the panel, keeping 28 px below it for the button row at top + 188. With a width
        // of 400 this gives left = 50.
        this.left = (this.field_22789 - PANEL_WIDTH) / 2;
        this.top = (this.field_22790 - PANEL_HEIGHT - 28) / 2;
        int buttonY = this.top + PANEL_HEIGHT + 8;
        // Prev and next wrap around the ends through floorMod in turnPage.
        method_37063(class_4185.method_46430(text("prev"), button -> turnPage(-1))
                .method_46434(this.left, buttonY, 60, 20).method_46431());
        method_37063(class_4185.method_46430(text("next"), button -> turnPage(1))
                .method_46434(this.left + PANEL_WIDTH - 60, buttonY, 60, 20).method_46431());
        // A 60 px button starting 30 px left of the spine, so it sits centred under the fold.
        method_37063(class_4185.method_46430(text("close"), button -> method_25419())
                .method_46434(this.left + PAGE_WIDTH - 30, buttonY, 60, 20).method_46431());

        // Left edge of the right page's text column: left + 162.
        int rightX = this.left + PAGE_WIDTH + MARGIN;
        // The label starts empty and updateWidgets fills in on/off from the current value.
        this.showNameButton = method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
            this.showNameAlways = !this.showNameAlways;
            settingsChanged();
        }).method_46434(rightX, this.top + 27, TEXT_WIDTH, 20).method_46431());
        this.specialButton = method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
            this.specialNamesEnabled = !this.specialNamesEnabled;
            settingsChanged();
        }).method_46434(rightX, this.top + 67, TEXT_WIDTH, 20).method_46431());
        this.chanceSlider = method_37063(new ChanceSlider(rightX, this.top + 107, TEXT_WIDTH, 20));

        // Layout runs again on each rebuild, so the previous buttons are dropped to keep the list
        // in step with COMMANDS.
        this.commandButtons.clear();
        for (int i = 0; i < COMMANDS.size(); i++) {
            Command command = COMMANDS.get(i);
            // i / 4 picks the column and i % 4 the row. For example, i = 5 gives x = left + 162
            // and y = top + 71.
            int x = this.left + i / COMMANDS_PER_PAGE * PAGE_WIDTH + MARGIN;
            int y = this.top + 35 + (i % COMMANDS_PER_PAGE) * COMMAND_ROW_HEIGHT;
            this.commandButtons.add(method_37063(class_4185.method_46430(
                    text("command." + command.id() + ".label"), button -> openChat(command.input()))
                    .method_46434(x, y, TEXT_WIDTH, 20).method_46431()));
        }

        // top + 142, directly under the ten-row editing list.
        int editY = this.top + NAMES_TOP + 110 + 4;
        this.nameField = method_37063(new class_342(this.field_22793, rightX, editY, 86, 18, text("name_field")));
        this.nameField.method_1880(NamesConfig.MAX_NAME_LENGTH);
        this.nameField.method_47404(text("name_placeholder"));
        // Restores any text typed before a rebuild.
        this.nameField.method_1852(this.pendingName);
        this.nameField.method_1863(value -> this.pendingName = value);
        this.addNameButton = method_37063(class_4185.method_46430(text("add"), button -> submitName())
                .method_46434(rightX + TEXT_WIDTH - 36, editY - 1, 36, 20).method_46431());
        // Top-right corner of the right page; its label switches between delete and confirm in
        // updateWidgets.
        this.deletePageButton = method_37063(class_4185.method_46430(class_2561.method_43473(), button -> deletePage())
                .method_46434(rightX + TEXT_WIDTH - 64, this.top + 7, 64, 14).method_46431());
        // Newly created widgets take the current page's visibility and enabled state.
        updateWidgets();
    }

    /** Page order: mob pages, optional unnamed page, then the commands page and the settings page. ページ順: 名付け済みページ群、任意の未登録ページ、コマンドページ、設定ページ。 */
    private int commandPageIndex() {
        // For example, with 5 mob pages and some unnamed types: unnamed page 5, commands 6,
        // settings 7.
        return this.mobPages.size() + (this.unnamed.isEmpty() ? 0 : 1);
    }

    private int pageCount() {
        // Commands and settings are always present, so there are at least two pages even with no
        // entries.
        return commandPageIndex() + 2;
    }

    private boolean isMobPage() {
        return this.page < this.mobPages.size();
    }

    private boolean isDraftPage() {
        // rebuildMobPages always appends the draft, so it is the last mob page.
        return this.draft != null && this.page == this.mobPages.size() - 1;
    }

    private boolean isUnnamedPage() {
        // Without unnamed types, index mobPages.size() belongs to the commands page instead.
        return !this.unnamed.isEmpty() && this.page == this.mobPages.size();
    }

    private boolean isCommandPage() {
        return this.page == commandPageIndex();
    }

    private boolean isSettingsPage() {
        return this.page == commandPageIndex() + 1;
    }

    /** Commands need permission level 2. コマンドには権限レベル2が必要。 */
    private boolean canUseCommands() {
        // Returns false when either reference is missing, which puts the commands page into its
        // no-permission state.
        return this.field_22787 != null && this.field_22787.field_1724 != null
                && this.field_22787.field_1724.method_5687(2);
    }

    private int visibleNames() {
        return this.canEdit ? VISIBLE_NAMES_EDITING : VISIBLE_NAMES;
    }

    private int maxNameScroll() {
        // For example, 15 names for an editor allow scroll from 0 to 5. Any other page allows 0.
        return isMobPage() ? Math.max(0, this.mobPages.get(this.page).names().size() - visibleNames()) : 0;
    }

    /** Leaving the draft page discards the draft. ドラフトページを離れるとドラフトは破棄する。 */
    private void turnPage(int delta) {
        int target = this.page + delta;
        if (isDraftPage()) {
            this.draft = null;
            rebuildMobPages();
            // Removing the draft (the last mob page) moves every later page down by one. With 3
            // entries plus a draft at 3, next asks for 4 but the unnamed page is now 3, so target
            // becomes 3. Going back needs no adjustment.
            if (delta > 0) {
                target -= 1;
            }
        }
        // floorMod wraps: prev on page 0 goes to the settings page.
        this.page = Math.floorMod(target, pageCount());
        this.scroll = 0;
        this.confirmDelete = false;
        // Any unsent name is discarded whenever the page turns.
        this.pendingName = "";
        this.nameField.method_1852("");
        updateWidgets();
    }

    /**
     * The only place that sets widget visibility, enabled state and labels, so callers run it
     * after changing page, confirmDelete, permissions or setting values.
     */
    private void updateWidgets() {
        boolean settings = isSettingsPage();
        boolean commands = isCommandPage();
        boolean commandsUsable = canUseCommands();
        // Buttons are shown only on the commands page and are active only with permission level 2.
        for (class_4185 button : this.commandButtons) {
            button.field_22764 = commands;
            // Buttons stay visible without permission, but cannot be pressed. 権限が無くても表示はし、押せない灰色にする。
            button.field_22763 = commandsUsable;
        }
        this.showNameButton.field_22764 = settings;
        this.specialButton.field_22764 = settings;
        this.chanceSlider.field_22764 = settings;
        // Settings widgets are shown to everyone on that page but work only for editors.
        this.showNameButton.field_22763 = this.canEdit;
        this.specialButton.field_22763 = this.canEdit;
        this.chanceSlider.field_22763 = this.canEdit;
        this.showNameButton.method_25355(onOffText(this.showNameAlways));
        this.specialButton.method_25355(onOffText(this.specialNamesEnabled));

        boolean editing = isMobPage() && this.canEdit;
        this.nameField.field_22764 = editing;
        this.addNameButton.field_22764 = editing;
        // Hidden when there are no names to clear, which includes every draft page.
        this.deletePageButton.field_22764 = editing && !this.mobPages.get(this.page).names().isEmpty();
        this.deletePageButton.method_25355(text(this.confirmDelete ? "confirm" : "delete_page"));
        if (!editing) {
            // A hidden box loses focus so Enter no longer submits through it.
            this.nameField.method_25365(false);
        }
    }

    private static class_2561 onOffText(boolean enabled) {
        return text(enabled ? "on" : "off");
    }

    private static class_2561 text(String key, Object... args) {
        return class_2561.method_43469(KEY + key, args);
    }

    /**
     * Returns a resolved String for the String overload of drawInk, while text() returns a
     * component.
     */
    private static String tr(String key, Object... args) {
        return class_1074.method_4662(KEY + key, args);
    }

    private void openChat(String commandInput) {
        // Switches to a chat screen prefilled with the command, for example "/animalnamer add ".
        this.field_22787.method_1507(new class_408(COMMAND_ROOT + commandInput));
    }

    private void settingsChanged() {
        // dirty is set first because sendSettings only sends while it is true.
        this.dirty = true;
        updateWidgets();
        sendSettings();
    }

    private void sendSettings() {
        // Sends only when there is an unsent change and the player may edit. Clearing dirty lets
        // later server pushes overwrite the values again.
        if (this.dirty && this.canEdit) {
            this.dirty = false;
            ClientPlayNetworking.send(new UpdateSettingsPayload(
                    this.showNameAlways, this.specialNamesEnabled, this.specialNamesChance));
        }
    }

    /** Name edits take effect immediately, each as explicit ADD/REMOVE/CLEAR action. 名前編集は即時反映 (ADD/REMOVE/CLEAR 各アクション)。 */
    private void sendEdit(EditNamesPayload.Action action, String name) {
        // Outside a mob page or without permission the edit is dropped silently. Local lists stay
        // unchanged until the server pushes an update.
        if (this.canEdit && isMobPage()) {
            ClientPlayNetworking.send(new EditNamesPayload(action, this.mobPages.get(this.page).entityId(), name));
        }
    }

    private void submitName() {
        // Trimmed before validation, so surrounding spaces never reach the server.
        String name = this.pendingName.trim();
        if (!isMobPage() || !NamesConfig.isValidName(name)) {
            return;
        }
        sendEdit(EditNamesPayload.Action.ADD, name);
        this.pendingName = "";
        this.nameField.method_1852("");
    }

    private void deletePage() {
        // The first click only arms the button and relabels it. A second click sends CLEAR with an
        // empty name. Turning pages or any update disarms it.
        if (!this.confirmDelete) {
            this.confirmDelete = true;
            updateWidgets();
            return;
        }
        this.confirmDelete = false;
        sendEdit(EditNamesPayload.Action.CLEAR, "");
    }

    /** Opens a naming page for a type that has no page yet, with an empty name box. ページが無い種の名付けページを空の名前欄で開く。 */
    private void openDraft(class_2960 id) {
        this.draft = id;
        rebuildMobPages();
        // The draft was appended last, so the last mob page index is the draft.
        this.page = this.mobPages.size() - 1;
        this.scroll = 0;
        this.pendingName = "";
        this.confirmDelete = false;
        // Widgets are rebuilt so the name box becomes visible before it receives focus.
        method_41843();
        // Ready the name box for typing. 名前欄にフォーカスを移す。
        method_25395(this.nameField);
    }

    @Override
    public void method_25432() {
        // Any unsent setting change is sent before the inherited removal handling.
        sendSettings();
        super.method_25432();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter submits the name when the box has focus. 名前欄フォーカス時のEnterで登録実行。
        if (this.nameField.method_25370() && (keyCode == 257 || keyCode == 335)) {
            submitName();
            // Returning true consumes the key so the inherited handler does not act on it.
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Widgets get the click first; the page's own hit tests only see clicks no widget took.
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        // Only button 0 reaches the page hit tests.
        if (button != 0) {
            return false;
        }
        if (isMobPage()) {
            int index = removeMarkAt(mouseX, mouseY);
            if (index != -1) {
                // The index is already limited to visible rows, so get() stays in bounds.
                sendEdit(EditNamesPayload.Action.REMOVE, this.mobPages.get(this.page).names().get(index));
                return true;
            }
        } else if (isUnnamedPage()) {
            int index = unnamedIndexAt(mouseX, mouseY);
            if (index != -1) {
                class_2960 id = this.unnamed.get(index);
                // Editors open a naming page from the add mark; others get the add command in chat. 編集権限者は登録マークで名付けページ、他はコマンドを案内する。
                if (this.canEdit && isOnAddMark(mouseX)) {
                    openDraft(id);
                } else if (canUseCommands()) {
                    // shortId leaves out the minecraft namespace, keeping the prefilled command
                    // short.
                    openChat("add " + shortId(id) + " ");
                }
                // The click is consumed on any row, even when the player can neither edit nor use
                // commands.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (isMobPage()) {
            // One name per wheel notch, whatever the wheel amount, clamped to 0..maxNameScroll.
            this.scroll = class_3532.method_15340(this.scroll - (int) Math.signum(verticalAmount), 0, maxNameScroll());
            return true;
        }
        if (isUnnamedPage()) {
            // Scroll one column (seven rows) at a time. 1段 (7行) 単位でスクロール。
            int step = this.scroll / UNNAMED_PER_PAGE - (int) Math.signum(verticalAmount);
            step = class_3532.method_15340(step, 0, unnamedStepCount() - 1);
            this.scroll = step * UNNAMED_PER_PAGE;
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /** A mouse position in the rightmost portion of a visible name row maps to that row's index; -1 when not on one. 右端の「削除マーク」領域かを判定する。対象行indexまたは-1。 */
    private int removeMarkAt(double mouseX, double mouseY) {
        if (!this.canEdit || !isMobPage()) {
            return -1;
        }
        // markLeft = left + 162 + 126 - 10 = left + 278, so the zone is x in [left + 278, left +
        // 288).
        int markLeft = this.left + PAGE_WIDTH + MARGIN + TEXT_WIDTH - REMOVE_MARK_WIDTH;
        if (mouseX < markLeft || mouseX >= this.left + PAGE_WIDTH + MARGIN + TEXT_WIDTH || mouseY < this.top + NAMES_TOP) {
            return -1;
        }
        // Row from the distance below NAMES_TOP. For example, 25 px down gives row 2, plus scroll.
        // There is no bottom bound here; the end check rejects rows past the visible names.
        int index = this.scroll + (int) ((mouseY - this.top - NAMES_TOP) / LINE_HEIGHT);
        int end = Math.min(this.mobPages.get(this.page).names().size(), this.scroll + visibleNames());
        return index < end ? index : -1;
    }

    /** A cursor position on the unnamed page maps to that row's index (flows down the left column first); -1 when not on one. 未登録ページの行index判定 (左段から下に並ぶ2段組テーブル)。 */
    private int unnamedIndexAt(double mouseX, double mouseY) {
        double relativeX = mouseX - this.left;
        double relativeY = mouseY - this.top - UNNAMED_TOP;
        if (relativeX < 0 || relativeX >= PANEL_WIDTH || relativeY < 0) {
            return -1;
        }
        // Each page half is 150 px, so column is 0 or 1.
        int column = (int) relativeX / (PANEL_WIDTH / 2);
        double inPage = relativeX - column * (PANEL_WIDTH / 2);
        int row = (int) relativeY / UNNAMED_ROW_HEIGHT;
        // Keeps only the 12..138 text band of each half and the seven table rows. For example,
        // relativeX 200 gives column 1 with inPage 50, and relativeY 40 gives row 2, so the index
        // is scroll + 9.
        if (inPage < MARGIN || inPage >= PAGE_WIDTH - MARGIN || row >= UNNAMED_PER_PAGE) {
            return -1;
        }
        int index = this.scroll + column * UNNAMED_PER_PAGE + row;
        return index < this.unnamed.size() ? index : -1;
    }

    /** Whether the cursor's x lands on a row's add mark (right part of a column's row area). x位置が各段の行末尾「名前を登録」マーク範囲か。 */
    private boolean isOnAddMark(double mouseX) {
        // Modulo a half panel measures x inside either column, so one test covers both.
        double inPage = (mouseX - this.left) % (PANEL_WIDTH / 2.0);
        // Threshold 150 - 12 - 14 = 124. Together with the caller's limit of 138, the add mark
        // spans 124..138.
        return inPage >= PANEL_WIDTH / 2.0 - MARGIN - ADD_MARK_WIDTH;
    }

    private static String shortId(class_2960 id) {
        // Ids in the minecraft namespace show only their path; all others keep their full text.
        return "minecraft".equals(id.method_12836()) ? id.method_12832() : id.toString();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Cover, paper and spine, then the model area or the hovered unnamed row. 表紙・紙・背、その上に模型枠かホバー中の未登録行。
        super.method_25420(context, mouseX, mouseY, delta);
        int right = this.left + PANEL_WIDTH;
        int bottom = this.top + PANEL_HEIGHT;
        // Layered fills: a 5 px edge, a 4 px cover, the paper, then a 2 px spine shade.
        context.method_25294(this.left - 5, this.top - 5, right + 5, bottom + 5, COLOR_COVER_EDGE);
        context.method_25294(this.left - 4, this.top - 4, right + 4, bottom + 4, COLOR_COVER);
        context.method_25294(this.left, this.top, right, bottom, COLOR_PAPER);
        context.method_25294(this.left + PAGE_WIDTH - 1, this.top, this.left + PAGE_WIDTH + 1, bottom, COLOR_PAPER_SHADE);

        if (isMobPage()) {
            // Shaded box behind the mob model, with the same bounds renderMobPage passes to the
            // model drawing.
            context.method_25294(this.left + MARGIN, this.top + NAMES_TOP - 2,
                    this.left + PAGE_WIDTH - MARGIN, bottom - NAMES_TOP + 2, COLOR_PAPER_SHADE);
        } else if (isUnnamedPage() && (this.canEdit || canUseCommands())) {
            int index = unnamedIndexAt(mouseX, mouseY);
            if (index != -1) {
                // Same slot-to-position mapping as renderUnnamedPage, so the highlight lines up
                // with the drawn row.
                int slot = index - this.scroll;
                int x = this.left + slot / UNNAMED_PER_PAGE * (PANEL_WIDTH / 2) + MARGIN;
                int y = this.top + UNNAMED_TOP + (slot % UNNAMED_PER_PAGE) * UNNAMED_ROW_HEIGHT;
                context.method_25294(x - 2, y - 1, x + TEXT_WIDTH + 2, y + UNNAMED_ROW_HEIGHT - 1, COLOR_PAPER_SHADE);
            }
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Inherited rendering runs first, then the page text on top of it.
        super.method_25394(context, mouseX, mouseY, delta);
        if (isSettingsPage()) {
            renderSettingsPage(context);
        } else if (isCommandPage()) {
            renderCommandPage(context);
        } else if (isUnnamedPage()) {
            renderUnnamedPage(context);
        } else {
            // The mob renderer is the fallback branch, so it relies on page being a valid mob
            // index here.
            renderMobPage(context, mouseX, mouseY);
        }

        // Page number in the bottom-right corner; the unnamed page counts its scroll steps. ページ表記は右下。未登録ページはスクロール段数。
        String pageText = isUnnamedPage()
                ? (this.scroll / UNNAMED_PER_PAGE + 1) + " / " + unnamedStepCount()
                : (this.page + 1) + " / " + pageCount();
        drawInk(context, pageText,
                this.left + PANEL_WIDTH - MARGIN - this.field_22793.method_1727(pageText),
                this.top + PANEL_HEIGHT - 14, COLOR_INK_LIGHT);
        // Drawn last so the tooltip covers the page content.
        renderTooltip(context, mouseX, mouseY);
    }

    private void renderTooltip(class_332 context, int mouseX, int mouseY) {
        // Uses the same hit tests as the click handler, so each tooltip describes what a click
        // would do.
        if (removeMarkAt(mouseX, mouseY) != -1) {
            context.method_51438(this.field_22793, text("tooltip.remove_name"), mouseX, mouseY);
        } else if (isUnnamedPage()) {
            int index = unnamedIndexAt(mouseX, mouseY);
            if (index != -1) {
                if (this.canEdit && isOnAddMark(mouseX)) {
                    context.method_51438(this.field_22793, text("tooltip.add_page"), mouseX, mouseY);
                } else if (canUseCommands()) {
                    context.method_51438(this.field_22793, text("tooltip.add_command"), mouseX, mouseY);
                }
            }
        }
    }

    private void renderMobPage(class_332 context, int mouseX, int mouseY) {
        OpenGuidePayload.Entry entry = this.mobPages.get(this.page);
        // The registry lookup may be empty; the title then falls back to the raw id and no model
        // is drawn.
        Optional<class_1299<?>> type = class_7923.field_41177.method_17966(entry.entityId());
        int leftCenter = this.left + PAGE_WIDTH / 2;

        class_2561 mobName = type.map(class_1299::method_5897).orElse(class_2561.method_43470(entry.entityId().toString()));
        drawInk(context, mobName, leftCenter - this.field_22793.method_27525(mobName) / 2, this.top + 11, COLOR_INK);

        // Live model of the mob, drawn like the inventory's player preview. 生きた模型 (インベントリのプレイヤー表示と同じ描画)。
        class_1309 entity = getEntity(entry.entityId(), type);
        if (entity != null) {
            int boxLeft = this.left + MARGIN;
            int boxTop = this.top + NAMES_TOP - 2;
            int boxRight = this.left + PAGE_WIDTH - MARGIN;
            int boxBottom = this.top + PANEL_HEIGHT - NAMES_TOP + 2;
            // Scales the model to fit 90 px of height and 70 px of width. For example, height 1.4
            // and width 0.9 give min(64.3, 77.8), about 64. The 0.1 floor prevents division by
            // zero, and the scale is capped at 70.
            float size = Math.min(90.0F / Math.max(entity.method_17682(), 0.1F),
                    70.0F / Math.max(entity.method_17681(), 0.1F));
            class_490.method_2486(context, boxLeft, boxTop, boxRight, boxBottom, (int) Math.min(size, 70.0F), 0.0625F, mouseX, mouseY, entity);
        }

        String idText = shortId(entry.entityId());
        // Trimmed so long ids stay within the 126 px page width.
        idText = this.field_22793.method_27523(idText, TEXT_WIDTH);
        drawInk(context, idText, leftCenter - this.field_22793.method_1727(idText) / 2, this.top + PANEL_HEIGHT - 18, COLOR_INK_LIGHT);

        int textX = this.left + PAGE_WIDTH + MARGIN;
        List<String> names = entry.names();
        drawInk(context, tr("mob.names", names.size()), textX, this.top + 11, COLOR_INK);

        if (names.isEmpty()) {
            // Empty-list hints are shown only to editors; everyone else sees just the count.
            if (this.canEdit) {
                drawInk(context, tr("mob.empty1"), textX, this.top + NAMES_TOP, COLOR_INK_LIGHT);
                drawInk(context, tr("mob.empty2"), textX, this.top + NAMES_TOP + LINE_HEIGHT, COLOR_INK_LIGHT);
            }
            return;
        }
        // Editors leave room for the trailing remove mark. 編集時は×の手前でカット。
        int nameWidth = this.canEdit ? TEXT_WIDTH - REMOVE_MARK_WIDTH - 2 : TEXT_WIDTH;
        int end = Math.min(names.size(), this.scroll + visibleNames());
        for (int i = this.scroll; i < end; i++) {
            int y = this.top + NAMES_TOP + (i - this.scroll) * LINE_HEIGHT;
            drawInk(context, this.field_22793.method_27523("・" + names.get(i), nameWidth), textX, y, COLOR_INK);
            if (this.canEdit) {
                // Drawn at textX + 118, inside the remove hit zone [textX + 116, textX + 126).
                drawInk(context, "×", textX + TEXT_WIDTH - REMOVE_MARK_WIDTH + 2, y, COLOR_WARNING);
            }
        }
        // Shown only when the names do not fit, in the footer line at top + 166.
        if (names.size() > visibleNames()) {
            drawInk(context, tr("scroll_hint"), textX, this.top + PANEL_HEIGHT - 14, COLOR_INK_LIGHT);
        }
    }

    /** Every unnamed type in a two-column table (names flow down each column, scrolls by 7s; editors see a "+" add mark). 未登録の種を左右2段組テーブルで (各段に縦に並び7行ずつスクロール。編集権限者には「+」登録マーク)。 */
    private void renderUnnamedPage(class_332 context) {
        drawInk(context, tr("unnamed.title"), this.left + MARGIN, this.top + 11, COLOR_INK);
        drawInk(context, tr("unnamed.count", this.unnamed.size()), this.left + PAGE_WIDTH + MARGIN, this.top + 11, COLOR_INK_LIGHT);

        int labelWidth = this.canEdit ? TEXT_WIDTH - ADD_MARK_WIDTH : TEXT_WIDTH;
        // Both columns together show up to 14 types, starting at scroll.
        int end = Math.min(this.unnamed.size(), this.scroll + UNNAMED_PER_PAGE * 2);
        for (int i = this.scroll; i < end; i++) {
            class_2960 id = this.unnamed.get(i);
            int slot = i - this.scroll;
            int x = this.left + slot / UNNAMED_PER_PAGE * (PANEL_WIDTH / 2) + MARGIN;
            int y = this.top + UNNAMED_TOP + (slot % UNNAMED_PER_PAGE) * UNNAMED_ROW_HEIGHT;
            class_2561 mobName = class_7923.field_41177.method_17966(id).map(class_1299::method_5897)
                    .orElse(class_2561.method_43470("?"));
            drawInk(context, this.field_22793.method_27523(mobName.getString(), labelWidth), x, y, COLOR_INK);
            // The id line is indented 8 px and sits 9 px lower, inside the 19 px row.
            drawInk(context, this.field_22793.method_27523(shortId(id), labelWidth - 8), x + 8, y + 9, COLOR_INK_LIGHT);
            if (this.canEdit) {
                // The "+" sits at x + 118, inside the add-mark band.
                drawInk(context, "+", x + TEXT_WIDTH - ADD_MARK_WIDTH + 4, y + 4, COLOR_COVER);
            }
        }

        drawInk(context, tr("unnamed.message"), this.left + MARGIN, this.top + PANEL_HEIGHT - 14, COLOR_INK);
        if (unnamedStepCount() > 1) {
            drawInk(context, tr("scroll_hint"), this.left + PAGE_WIDTH + MARGIN, this.top + PANEL_HEIGHT - 14, COLOR_INK_LIGHT);
        }
    }

    /** Scroll positions the page accepts: columns step one at a time, the last one fully on view (at least one step). 列数に応じたスクロール段数 (列送りは1列単位、末尾列が全部見える位置まで。最低1段)。 */
    private int unnamedStepCount() {
        // Ceiling division: 20 types give 3 columns and 2 steps (scroll 0 and 7). 5 types give 1
        // column, raised to 1 step by the max.
        int columns = (this.unnamed.size() + UNNAMED_PER_PAGE - 1) / UNNAMED_PER_PAGE;
        return Math.max(1, columns - 1);
    }

    /** Each command's description sits above its button, four per column. 各コマンドの説明をボタンの上に、1段4本で並べる。 */
    private void renderCommandPage(class_332 context) {
        drawInk(context, tr("commands.title"), this.left + MARGIN, this.top + 11, COLOR_INK);
        if (canUseCommands()) {
            drawInk(context, tr("commands.hint"), this.left + PAGE_WIDTH + MARGIN, this.top + 11, COLOR_INK_LIGHT);
        } else {
            // Without permission the buttons stay visible but disabled. 権限が無い時はボタンを灰色 (見える・押せない) にする。
            drawInk(context, tr("commands.no_permission"), this.left + PAGE_WIDTH + MARGIN, this.top + 11, COLOR_WARNING);
        }
        for (int i = 0; i < COMMANDS.size(); i++) {
            int x = this.left + i / COMMANDS_PER_PAGE * (PANEL_WIDTH / 2) + MARGIN;
            // Each description sits 11 px above the button placed at top + 35 + row * 36 in the
            // layout pass.
            int y = this.top + 24 + (i % COMMANDS_PER_PAGE) * COMMAND_ROW_HEIGHT;
            drawInk(context, tr("command." + COMMANDS.get(i).id() + ".desc"), x, y, COLOR_INK);
        }
    }

    private void renderSettingsPage(class_332 context) {
        int textX = this.left + MARGIN;
        drawInk(context, tr("settings.title"), textX, this.top + 11, COLOR_INK);

        int y = this.top + NAMES_TOP;
        // Each help paragraph is wrapped to 126 px with 10 px lines and a 2 px gap after it, so y
        // grows with the translated text length.
        for (int i = 1; i <= SETTINGS_HELP_LINES; i++) {
            for (class_5481 line : this.field_22793.method_1728(text("settings.help." + i), TEXT_WIDTH)) {
                context.method_51430(this.field_22793, line, textX, y, COLOR_INK, false);
                y += 10;
            }
            y += 2;
        }

        int labelX = this.left + PAGE_WIDTH + MARGIN;
        // Labels sit 11 px above their widgets, which are placed at top + 27, + 67 and + 107.
        drawInk(context, tr("settings.show_name"), labelX, this.top + 16, COLOR_INK);
        drawInk(context, tr("settings.special"), labelX, this.top + 56, COLOR_INK);
        drawInk(context, tr("settings.chance"), labelX, this.top + 96, COLOR_INK);
        if (!this.canEdit) {
            // Placed below the slider so non-editors see why the widgets are inactive.
            drawInk(context, tr("settings.no_permission"), labelX, this.top + 136, COLOR_WARNING);
        }
    }

    private void drawInk(class_332 context, String text, int x, int y, int color) {
        context.method_51433(this.field_22793, text, x, y, color, false);
    }

    private void drawInk(class_332 context, class_2561 text, int x, int y, int color) {
        context.method_51439(this.field_22793, text, x, y, color, false);
    }

    private class_1309 getEntity(class_2960 id, Optional<class_1299<?>> type) {
        // An empty result is cached like a success, so each type is tried at most once per screen
        // instance.
        return this.entityCache.computeIfAbsent(id, key -> {
            if (type.isEmpty() || this.field_22787 == null || this.field_22787.field_1687 == null) {
                return Optional.empty();
            }
            try {
                class_1297 entity = type.get().method_5883(this.field_22787.field_1687);
                // Types that create a non-living entity show no model.
                return entity instanceof class_1309 living ? Optional.of(living) : Optional.empty();
            } catch (RuntimeException e) {
                // Some types cannot be created on the client; show no model then. 作れない種は模型無しで表示 (クラッシュさせない)。
                AnimalNamerMod.LOGGER.warn("[Auto Name Tag] Could not create a mob to show in the guide: {}", key, e);
                return Optional.empty();
            }
        }).orElse(null);
    }

    /** 0-100 chance slider; the settings are sent when the mouse is released. 0-100スライダ。マウスを離した時に設定を送る。 */
    private class ChanceSlider extends class_357 {
        ChanceSlider(int x, int y, int width, int height) {
            // The starting position is the percentage divided by 100; for example, 25 starts the
            // slider at 0.25.
            super(x, y, width, height, class_2561.method_43473(), AnimalGuideScreen.this.specialNamesChance / 100.0);
            method_25346();
        }

        @Override
        protected void method_25346() {
            // Called from the constructor too, so the label shows the percentage at once.
            method_25355(class_2561.method_43470(AnimalGuideScreen.this.specialNamesChance + "%"));
        }

        @Override
        protected void method_25344() {
            // Rounds the slider position to a whole percent; for example, 0.374 becomes 37. Only
            // dirty is set here, so dragging sends nothing.
            AnimalGuideScreen.this.specialNamesChance = (int) Math.round(this.field_22753 * 100.0);
            AnimalGuideScreen.this.dirty = true;
        }

        @Override
        public void method_25357(double mouseX, double mouseY) {
            super.method_25357(mouseX, mouseY);
            // One payload is sent per release, carrying the final value and the two toggles.
            AnimalGuideScreen.this.sendSettings();
        }
    }
}
