package shared.data.resource.game.category.icon;

import app.game.model.Category;

import e.b.b.b.i.a.dv2;

public final class CategoryResources {

    private CategoryResources() {
    }

    /**
     * The drawable of the category's icon; the same icon as dv2.A0.
     */
    public static int getIconResource(Category category) {
        return dv2.A0(category);
    }
}
