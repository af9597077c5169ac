/*
 * Lets a framework ActionMode.Callback be driven through the a_2 interface. Each b_2 callback is
 * paired with one f_2 object kept in activeModes, and each m_2 menu builder is paired with one B_2
 * menu cached in menuMap; both are built with the stored context. The database constructor fills
 * the same four fields with the objects StatementRunner reads, so the action mode methods only
 * work on objects made by the first constructor.
 */
package app.database.dao;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.B_2;
import androidx.appcompat.view.menu.m_2;
import androidx.appcompat.view.menu.t_2;

import java.util.ArrayList;

import l.a_2;
import l.b_2;
import l.f_2;

import mt.io.syncforicloud.database.AppDatabase_Impl;

import app.collect.J_2;

import store.DaoStatement;
import app.work.store.DownloadItemDao;
import app.work.store.EntityInsertion;

public final class ActionModeHolder implements a_2 {
    public final Object activeModes;
    public final Object callback;
    public final Object context;
    public final Object menuMap;

    // wraps a framework action mode callback
    public ActionModeHolder(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
        this.activeModes = new ArrayList<>();
        this.menuMap = new J_2(0);
    }

    // holds the database and its prepared statements
    public ActionModeHolder(AppDatabase_Impl database) {
        this.callback = database;
        this.context = new EntityInsertion(database, 10);
        new DownloadItemDao(database, 4);
        new DaoStatement(database, 26);
        this.activeModes = new DaoStatement(database, 27);
        this.menuMap = new DaoStatement(database, 28);
    }

    /**
     * Entries are matched by identity on their b field, and null entries are skipped; if none
     * matches, a new f_2 is appended, so repeated calls with one callback return the same object.
     */
    public f_2 getSupportMode(b_2 callback) {
        ArrayList modes = (ArrayList) this.activeModes;
        int size = modes.size();
        for (int i = 0; i < size; i++) {
            f_2 wrapper = (f_2) modes.get(i);
            if (wrapper != null && wrapper.b == callback) {
                return wrapper;
            }
        }
        f_2 wrapper = new f_2((Context) this.context, callback);
        modes.add(wrapper);
        return wrapper;
    }

    /**
     * menuItem must be a y1.a_2 or the cast throws; a new t_2 is made on every click and is not
     * cached.
     */
    public boolean onActionItemClicked2(b_2 callback, MenuItem menuItem) {
        return ((ActionMode.Callback) this.callback).onActionItemClicked(
                getSupportMode(callback),
                new t_2((Context) this.context, (y1.a_2) menuItem)
        );
    }

    public boolean onCreateActionMode2(b_2 callback, m_2 menuBuilder) {
        f_2 wrapper = getSupportMode(callback);
        J_2 menus = (J_2) this.menuMap;
        // Because menus are cached per builder, a later call with the same m_2 passes the same B_2
        // to the framework callback.
        Menu menu = (Menu) menus.get(menuBuilder);
        if (menu == null) {
            menu = new B_2((Context) this.context, menuBuilder);
            menus.put(menuBuilder, menu);
        }
        return ((ActionMode.Callback) this.callback).onCreateActionMode(wrapper, menu);
    }
}
