/*
 * Spring service that answers category lookups by passing each call straight to
 * CategorieRepository. It adds no caching, filtering or checks of its own, so whatever the
 * repository returns, including null, reaches the caller unchanged.
 */
package fr.eni.enchere.bll;

import fr.eni.enchere.bo.Categorie;
import fr.eni.enchere.dal.ArticleRepositoryImpl;
import fr.eni.enchere.dal.CategorieRepository;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class CategorieServiceImpl implements CategorieService {
	
	private final ArticleRepositoryImpl articleRepositoryImpl;
	private CategorieRepository categorieRepository;

	public CategorieServiceImpl(CategorieRepository categorieRepository, ArticleRepositoryImpl articleRepositoryImpl) {
		this.categorieRepository = categorieRepository;
		this.articleRepositoryImpl = articleRepositoryImpl;
	}

	@Override
	public List<Categorie> findAllCategories() {
		return this.categorieRepository.findAllCategories();
	}

	@Override
	public Categorie findCategorieById(int id) {
		return this.categorieRepository.findCategorieById(id);
	}

}
