/*
 * Category lookup used to fill category lists and category labels.
 */
package fr.eni.enchere.bll;

import fr.eni.enchere.bo.Categorie;

import java.util.List;

public interface CategorieService {
	
	List<Categorie> findAllCategories();
	
	Categorie findCategorieById(int id);

}
