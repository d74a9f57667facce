package fr.eni.enchere;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.formLogin;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.authenticated;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.unauthenticated;

import fr.eni.enchere.bll.ArticleService;
import fr.eni.enchere.bll.CategorieService;
import fr.eni.enchere.bll.EnchereService;
import fr.eni.enchere.bll.RetraitService;
import fr.eni.enchere.bll.UserService;
import fr.eni.enchere.bo.Article;
import fr.eni.enchere.bo.Enchere;
import fr.eni.enchere.bo.SearchArticleCritere;
import fr.eni.enchere.bo.UserProfil;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class ServicesTest {

	@Autowired
	MockMvc mvc;
	@Autowired
	ArticleService articleService;
	@Autowired
	UserService userService;
	@Autowired
	EnchereService enchereService;
	@Autowired
	RetraitService retraitService;
	@Autowired
	CategorieService categorieService;

	@Test
	void signIn() throws Exception {
		mvc.perform(formLogin().user("jdupont").password("motdepasse")).andExpect(authenticated().withRoles("USER"));
		mvc.perform(formLogin().user("jdupont").password("faux")).andExpect(unauthenticated());
		userService.disableUtilisateur(2);
		mvc.perform(formLogin().user("jdupont").password("motdepasse")).andExpect(unauthenticated());
	}

	@Test
	void articles() {
		Article article = new Article();
		article.setNom("Chaise");
		article.setDesc("Chaise de jardin en fer forge");
		article.setDateDebutEnch(new Date());
		article.setDateFinEnch(new Date());
		article.setPrixInitial(15);
		article.setNumCategorie(2);
		article.setNoUtilisateur(3);
		int id = articleService.saveArticle(article);
		Article lu = articleService.findArticleById(id);
		assertEquals("Chaise de jardin en fer forge", lu.getDesc());
		assertEquals(3, lu.getUtilisateur());
		assertEquals(6, articleService.findAllArticle().size());
		assertEquals(List.of("Velo de course"), noms(articleService.findArticleByTitle("VELO")));
		articleService.deleteArticle(1);
		assertNull(articleService.findArticleById(1));
		assertNull(retraitService.retraitByNumarticle(1));
		assertTrue(enchereService.enchereByArticle(1).isEmpty());
	}

	@Test
	void searchRules() {
		assertEquals(5, search(null, null, null, null).size());
		assertEquals(List.of("Console de jeux"), search("CONSOLE", 1, null, null));
		assertEquals(List.of("Velo de course", "Lampe de bureau"), search(null, null, new String[] { "ouvertes" }, null));
		assertEquals(List.of("Velo de course"), search(null, null, new String[] { "encours" }, null));
		assertEquals(List.of("Table en bois"), search(null, null, new String[] { "remportees" }, null));
		assertEquals(List.of("Lampe de bureau"), search(null, null, null, new String[] { "encours" }));
		assertEquals(List.of("Console de jeux"), search(null, null, null, new String[] { "nondebutees" }));
		assertEquals(List.of("Veste en cuir"), search(null, null, null, new String[] { "terminees" }));
		assertEquals(List.of("Velo de course", "Console de jeux", "Table en bois"),
				search(null, null, new String[] { "encours", "remportees" }, new String[] { "nondebutees" }));
	}

	@Test
	void users() throws Exception {
		UserProfil user = new UserProfil();
		user.setPseudo("pdurand");
		user.setEmail("paul.durand@eni.fr");
		user.setMotDePasse("secret");
		userService.setUtilisateur(user);
		mvc.perform(formLogin().user("pdurand").password("secret")).andExpect(authenticated());
		assertTrue(userService.listPseudo().containsAll(List.of("admin", "jdupont", "mmartin", "pdurand")));
		assertTrue(userService.listEmail().contains("paul.durand@eni.fr"));
		assertEquals(4, userService.listeUtilisateurs().size());
		userService.deleteUtilisateur(2);
		assertNull(userService.utilisateurById(2));
		assertNull(articleService.findArticleById(2));
		assertTrue(enchereService.enchereByUser(2).isEmpty());
	}

	@Test
	void encheres() {
		Enchere enchere = new Enchere();
		enchere.setNoArticle(1);
		enchere.setNoUtilisateur(1);
		enchere.setDateEnchere(new Date());
		enchere.setMontantEnchere(150);
		enchereService.setEnchere(enchere);
		assertEquals(150, articleService.findArticleById(1).getPrixVente());
		enchere.setMontantEnchere(200);
		enchereService.setEnchere(enchere);
		assertEquals(200, enchereService.enchereByUserAndArticle(1, 1).getMontantEnchere());
		assertEquals(200, articleService.findArticleById(1).getPrixVente());
		assertEquals(2, enchereService.enchereByArticle(1).size());
		assertEquals(2, enchereService.enchereByUser(1).size());
		assertNull(enchereService.enchereByUserAndArticle(3, 1));
	}

	@Test
	void retraitsEtCategories() {
		assertEquals("Rennes", retraitService.retraitByNumarticle(1).getVille());
		assertEquals(4, categorieService.findAllCategories().size());
		assertEquals("Ameublement", categorieService.findCategorieById(2).getLibelle());
	}

	private List<String> search(String title, Integer categorie, String[] achat, String[] vente) {
		SearchArticleCritere critere = new SearchArticleCritere();
		critere.setTitle(title);
		critere.setNoCategorie(categorie);
		critere.setNoVendeur(2);
		critere.setAchatOptions(achat);
		critere.setVenteOptions(vente);
		return noms(articleService.searchArticle(critere));
	}

	private static List<String> noms(List<Article> articles) {
		return articles.stream().map(Article::getNom).toList();
	}
}
