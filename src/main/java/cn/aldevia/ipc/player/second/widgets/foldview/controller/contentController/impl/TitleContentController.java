/*
 * Keeps the ordered trail of entities shown as titles, seeded with the constructor's entry.
 * clicked cuts the trail back or extends it, push and pop work on its end, and getTitleList hands
 * out the live list, so callers see every later change.
 */
package cn.aldevia.ipc.player.second.widgets.foldview.controller.contentController.impl;

import cn.aldevia.ipc.player.second.widgets.foldview.controller.contentController.BaseContentController;
import cn.aldevia.ipc.player.second.widgets.foldview.entity.BaseContactEntity;

import java.util.ArrayList;
import java.util.List;

public class TitleContentController extends BaseContentController {

    private List<BaseContactEntity> contactEntities = new ArrayList<>();

    public TitleContentController(BaseContactEntity firstData) {
        contactEntities.clear();
        contactEntities.add(firstData);
    }

    public void clicked(BaseContactEntity data) {

        // indexOf matches by equals, so an equal entity counts as already in the trail.
        int index = contactEntities.indexOf(data);

        // A known entry cuts the trail back to it; an unknown one is appended
        if (index != -1) {
            // With trail [A, B, C], clicking B gives index 1 and clears positions 2 to 3, leaving
            // [A, B].
            contactEntities.subList(index + 1, contactEntities.size()).clear();
        } else {

            contactEntities.add(data);
        }

    }

    public void push(BaseContactEntity data) {
        contactEntities.add(data);
    }

    public void pop() {
        // On an empty trail this throws IndexOutOfBoundsException, and getLast below does the
        // same.
        contactEntities.remove((contactEntities.size() - 1));
    }

    public BaseContactEntity getLast() {
        return contactEntities.get((contactEntities.size() - 1));
    }

    public List<BaseContactEntity> getTitleList() {
        return contactEntities;
    }
}
